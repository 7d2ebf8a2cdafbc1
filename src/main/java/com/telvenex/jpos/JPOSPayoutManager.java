package com.telvenex.jpos;

import com.telvenex.tipo.HearthbeatTipo;

import org.jpos.iso.ISOUtil;

/**
 * Envia periodicamente el mensaje de tipo 301
 */

public class JPOSPayoutManager implements Runnable {
    /**
     * Single shared manager that sends one HearthbeatTipo message, type "301", every few minutes
     * on its own thread.
     */
    public static final String LOGON="LOGON";
    public static final String ECHO="ECHO";
    public static final String TRACE="TRACE";

    private static Thread hilo;
    private int minutos =5;
    private static JPOSPayoutManager instance = null;
    private volatile HearthbeatTipo solicitud;
    /**
     * Field initializers run before the constructor body, so jpos exists when the packager is set;
     * the packager is set on the shared JPOS instance, which the logon manager also uses.
     */
    private JPOS jpos = JPOS.getInstance();

    public void init(String host, int port, String idPV){
         // Filled before it is published, so the thread never sends a half-set request.
         HearthbeatTipo solicitud = new HearthbeatTipo();
         solicitud.setidPV(idPV);
         solicitud.setHost(host);
         solicitud.setPuerto(port);
         solicitud.setMsgtype("301");
         this.solicitud = solicitud;
        // Every init replaces the request data, but the static hilo means the thread is started
        // only once.
        if(this.hilo==null){
            startService();
        }
    }

    public JPOSPayoutManager() {

        jpos.setPackager("cfg/RecargatePOSPackage.xml");
    }

    public JPOSPayoutManager(String packager) {
        jpos.setPackager(packager);
    }
    /**
     * Obtiene una instancia del manejador de mensaje de cabecera
     * @return Objeto para conectarse a servicios del mensaje de cabecera
     */


    public static JPOSPayoutManager getInstance(){
        if(instance==null)
            instance = new JPOSPayoutManager();
        return instance;
    }
    /**
     * Obtiene una instancia del manejador de mensaje de cabecera
     * @return Objeto para conectarse a servicios del mensaje de cabecera
     */
    public static JPOSPayoutManager getInstance(String packager){
        if(instance==null)
            instance = new JPOSPayoutManager(packager);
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
            // minutos is in minutes: the default 5 gives 300000 ms.
            ISOUtil.sleep(minutos*60000);
        }
    }

    /**
     * Establece la cantidad de minutos entre cada llamada del notificador
     * @param minutos Cantidad de minutos entre llamadas
     */
    public void setMinutos(int minutos) {
        this.minutos = minutos;
    }

}
