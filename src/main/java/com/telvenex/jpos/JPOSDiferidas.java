/*
 * Runs in the background and resends stored transactions through JPOS._solicitar, then writes the
 * host's status and codes back. getInstance stores the connection, host, port and, in one
 * overload, PIN and IMEI in static fields, and iniciar starts one thread. That thread's run loop
 * calls procesar2 and then sleeps the configured number of minutes. Each pass reads
 * TransaccionRepository.getDiferidas, fills a RecargaTipo for each record and updates the record
 * only when the host actually replied. setActivo(false) makes a pass stop before its next record.
 */
package com.telvenex.jpos;

import com.telvenex.db.PC.SQLite.Document.Transaccion;
import com.telvenex.db.PC.SQLite.Repository.TransaccionRepository;
import com.telvenex.tipo.RecargaTipo;
import com.telvenex.tipo.RecargaTipoResponse;

import java.sql.Connection;
import java.util.ListIterator;

public class JPOSDiferidas implements  Runnable {
    private static JPOSDiferidas instance = null;
    private static Thread hilo;
    /**
     * Sleep interval between passes, in minutes; it is 5 unless iniciar(int) or setMinutos changes
     * it.
     */
    private int minutos =5;
    private static int _port;
    private static String _host;
    private static String _pin;
    private static String _imei;
    /**
     * Connection used both to read pending transactions and to update them; every getInstance call
     * replaces it.
     */
    private static Connection _conexion;

    private boolean activo = true;

    /**
     * Every call overwrites the static settings even when the instance already exists, so the
     * running thread uses whatever the latest call passed.
     */
    public static JPOSDiferidas getInstance(Connection conexion, String host, int port, String pin, String imei){
        _host=host;
        _port=port;
        _pin = pin;
        _imei = imei;
        _conexion=conexion;
        if(instance==null)
        {
            instance = new JPOSDiferidas();
        }

        return instance;
    }

    /**
     * This overload leaves _pin and _imei as an earlier call set them, or null if no call did.
     */
    public static JPOSDiferidas getInstance(Connection conexion, String host, int port){
        _host=host;
        _port=port;
        _conexion=conexion;
        if(instance==null)
        {
            instance = new JPOSDiferidas();
        }

        return instance;
    }

    public void iniciar(int minutos){
        this.minutos=minutos;
        this.iniciar();
    }
    /**
     * Starts the thread only once. Later calls, including iniciar(int), do not start a second
     * thread, but a new interval still takes effect at the next sleep.
     */
    public void iniciar(){
        if(this.hilo==null){
            this.hilo = new Thread(this);
            hilo.start();
        }
    }

    private void procesar(){
        ListIterator<Transaccion> transaccionCBListIterator = TransaccionRepository.getDiferidas(_conexion).listIterator();
        RecargaTipo datosRecargaTipo = new RecargaTipo();
        JPOS jpos = JPOS.getInstance();
        jpos.setPackager("C:\\recargate\\cfg\\RecargatePOSPackage.xml");

        while(transaccionCBListIterator.hasNext() && isActivo()){
            if (isActivo()) {
                Transaccion transaccionCB = transaccionCBListIterator.next();
                double monto = Double.valueOf(transaccionCB.getMonto()).intValue();

                datosRecargaTipo.setHost(this._host);
                datosRecargaTipo.setPuerto(this._port);
                datosRecargaTipo.setIdPV(transaccionCB.getIdPV());
                datosRecargaTipo.setUuid(transaccionCB.getUuid());
                datosRecargaTipo.setOperadora(transaccionCB.getOperadora());
                datosRecargaTipo.setId_producto(transaccionCB.getId_producto());
                datosRecargaTipo.setTelefono(transaccionCB.getTelefono());
                datosRecargaTipo.setMonto(monto);
                datosRecargaTipo.setPin(this._pin);
                datosRecargaTipo.setIMEI(this._imei);
                datosRecargaTipo.setMac("####");
                RecargaTipoResponse rst = jpos._solicitar(datosRecargaTipo);
                System.out.println(rst.getStatus());
                if(rst.isRespond())
                {
                    transaccionCB.setStatus(rst.getStatus());
                    transaccionCB.setCodigo_aprobacion(rst.getCodigo_aprobacion());
                    transaccionCB.setCodigo_repuesta(rst.getCodigo_respuesta());

                    TransaccionRepository.update(transaccionCB,_conexion);
                }
            }
        }
    }

    /**
     * Runs one pass over the pending transactions. It reloads the packager from a fixed path on
     * the shared JPOS instance, which changes the packager for every other user of
     * JPOS.getInstance too.
     */
    private void procesar2(){
        ListIterator<Transaccion> transaccionCBListIterator = TransaccionRepository.getDiferidas(_conexion).listIterator();
        // One RecargaTipo is reused for every record, with the fields set below overwritten before
        // each send.
        RecargaTipo datosRecargaTipo = new RecargaTipo();
        JPOS jpos = JPOS.getInstance();
        jpos.setPackager("C:\\recargate\\cfg\\RecargatePOSPackage.xml");

        // activo is checked in the loop condition, so clearing it stops the pass before the next
        // record; a record already being sent still finishes.
        while(transaccionCBListIterator.hasNext() && isActivo()){
            if (isActivo()) {
                Transaccion transaccionCB = transaccionCBListIterator.next();
                // The amount is truncated to whole units; for example, 12.75 becomes 12.
                int monto = Double.valueOf(transaccionCB.getMonto()).intValue();

                datosRecargaTipo.setHost(this._host);
                datosRecargaTipo.setPuerto(this._port);
                datosRecargaTipo.setIdPV(transaccionCB.getIdPV());
                datosRecargaTipo.setUuid(transaccionCB.getUuid());
                datosRecargaTipo.setOperadora(transaccionCB.getOperadora());
                datosRecargaTipo.setId_producto(transaccionCB.getId_producto());
                datosRecargaTipo.setTelefono(transaccionCB.getTelefono());
                datosRecargaTipo.setMonto(monto);
                datosRecargaTipo.setPin(this._pin);
                datosRecargaTipo.setIMEI(this._imei);
                datosRecargaTipo.setMac("####");
                // Calls _solicitar directly, bypassing the SQLite insert in
                // solicitar(RecargaTipo), because the record already comes from the repository.
                RecargaTipoResponse rst = jpos._solicitar(datosRecargaTipo);
                System.out.println(rst.getStatus());
                // Connect or send failures (C1) and missing replies (C2) leave isRespond false, so
                // the stored record is left unchanged.
                if(rst.isRespond())
                {
                    transaccionCB.setStatus(rst.getStatus());
                    transaccionCB.setCodigo_aprobacion(rst.getCodigo_aprobacion());
                    transaccionCB.setCodigo_repuesta(rst.getCodigo_respuesta());

                    TransaccionRepository.update(transaccionCB,_conexion);
                }
            }
        }
    }

    @Override
    public void run() {
        // setActivo(false) does not end this loop: passes keep running but stop before their first
        // record.
        while(true) {
            procesar2();
            try {
                // Converts minutes to milliseconds, so the default 5 gives 300000 ms. An interrupt
                // is only printed, and the loop continues with the next pass.
                Thread.sleep(getMinutos()*60000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }



    public int getMinutos() {
        return minutos;
    }

    public void setMinutos(int minutos) {
        this.minutos = minutos;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }
}
