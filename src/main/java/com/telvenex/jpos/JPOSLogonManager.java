package com.telvenex.jpos;

import com.telvenex.tipo.HearthbeatTipo;

import org.jpos.iso.ISOUtil;

/**
 * Mantiene los mensaje LOGON ECHO y TRACE
 */

public class JPOSLogonManager implements Runnable {
    /**
     * Single shared manager that resends one HearthbeatTipo message, type "001", at a fixed
     * interval on its own thread.
     */
    public static final String LOGON="LOGON";
    public static final String ECHO="ECHO";
    public static final String TRACE="TRACE";

    private static Thread hilo;
    private int minutos =1;
    private static JPOSLogonManager instance = null;
    private volatile HearthbeatTipo solicitud;
    /**
     * Field initializers run before the constructor body, so jpos is already set when setPackager
     * is called; the packager is set on the shared JPOS instance.
     */
    private JPOS jpos = JPOS.getInstance();

    public void init(String host, int port, String idPV){
         // Filled before it is published, so the thread never sends a half-set request.
         HearthbeatTipo solicitud = new HearthbeatTipo();
         solicitud.setidPV(idPV);
         solicitud.setHost(host);
         solicitud.setPuerto(port);
         solicitud.setMsgtype("001");
         this.solicitud = solicitud;
        // Every init replaces the request data, but the static hilo means the thread is started
        // only once.
        if(this.hilo==null){
            startService();
        }
    }

    public JPOSLogonManager() {

        jpos.setPackager("cfg/RecargatePOSPackage.xml");
    }

    public JPOSLogonManager(String packager) {
        jpos.setPackager(packager);
    }
    /**
     * Obtiene una instancia del manejador de mensaje de cabecera
     * @return Objeto para conectarse a servicios del mensaje de cabecera
     */


    public static JPOSLogonManager getInstance(){
        if(instance==null)
            instance = new JPOSLogonManager();
        return instance;
    }
    /**
     * Obtiene una instancia del manejador de mensaje de cabecera
     * @return Objeto para conectarse a servicios del mensaje de cabecera
     */
    public static JPOSLogonManager getInstance(String packager){
        if(instance==null)
            instance = new JPOSLogonManager(packager);
        return instance;
    }

    public void startService()
    {
        this.hilo = new Thread(this);
        hilo.start();
    }

    @Override
    public void run() {
        while (true){
            try{
                // Throwables are swallowed so one failed send does not end the thread.
                jpos.solicitar(solicitud);
            }catch (Throwable th){
                // se ignora para mantener vivo el ciclo
            }
            // Units of 5 seconds: the default 1 gives 5000 ms, and 12 gives one minute.
            ISOUtil.sleep(minutos*5000);
        }
    }

    /**
     * Establece el intervalo entre cada llamada del notificador LOGON (en unidades de 5 segundos)
     * @param minutos Cantidad de intervalos entre llamadas
     */
    public void setMinutos(int minutos) {
        this.minutos = minutos;
    }

}
