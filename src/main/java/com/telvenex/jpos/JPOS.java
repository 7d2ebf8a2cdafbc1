/*
 * Sends ISO 8583 requests to a host through jPOS channels and turns the replies into the app's
 * response objects. One shared instance holds the GenericPackager that every channel here is built
 * with, so a setPackager call or the packager constructor must come before any solicitar overload.
 * Each overload opens a new channel to the host and port carried in its request, sends a message
 * built by RecargateISOMsg, waits for one reply, disconnects and copies reply fields into its
 * result. Recharges go through solicitar(RecargaTipo), which records the request and the response
 * in SQLite around _solicitar. JPOSDiferidas calls _solicitar directly to resend stored
 * transactions.
 */
package com.telvenex.jpos;

import com.telvenex.db.PC.SQLite.SQLiteTransaccion;
import com.telvenex.tipo.ActivacionTipo;
import com.telvenex.tipo.ActivacionTipoResponse;
import com.telvenex.tipo.CompraTipo;
import com.telvenex.tipo.CompraTipoResponse;
import com.telvenex.tipo.EventoTipo;
import com.telvenex.tipo.HearthbeatTipo;
import com.telvenex.tipo.PinTipo;
import com.telvenex.tipo.PinTipoResponse;
import com.telvenex.tipo.RecargaTipo;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.tipo.ReclamoTipo;
import com.telvenex.tipo.ReclamoTipoResponse;
import com.telvenex.tipo.SaldoTipo;
import com.telvenex.tipo.SaldoTipoResponse;
import com.telvenex.utils.PayallUtils;

import java.io.IOException;
import java.io.InputStream;

import org.jpos.iso.ISOCurrency;
import org.jpos.iso.ISODate;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.channel.BASE24ChannelRecargate;
import org.jpos.iso.channel.BASE24TCPChannel;
import org.jpos.iso.packager.GenericPackager;
import org.jpos.util.Logger;
import org.jpos.util.SimpleLogListener;

public class JPOS {
    public String _audit;
    private ISOMsg _message;
    /**
     * Packager passed to every channel this class creates; it stays null until a setPackager
     * overload or the packager constructor succeeds.
     */
    private GenericPackager _packager;
    /**
     * Lazily created shared instance, handed out by both getInstance overloads and used from the
     * background threads of JPOSDiferidas and the managers.
     */
    private static JPOS instance=null;

    /**
     * Creates the shared instance without a packager on first use, so callers must set one before
     * sending.
     */
    public static JPOS getInstance(){
        if(instance==null)
            instance = new JPOS();
        return instance;
    }
    /**
     * Obtiene una instancia del JPOS
     * @return Objeto para conectarse al paquete RecargateISOMsg
     */
    public static JPOS getInstance(String packager){
        // The packager path is used only when this call creates the instance; if another
        // getInstance call ran first, the existing instance is returned with its packager
        // unchanged.
        if(instance==null)
            instance = new JPOS(packager);
        return instance;
    }

    /**
     * Devuelve Mensaje del JPOS
     * @return Mensaje en formato ISOMsg de JPOS
     */
    public ISOMsg mensaje()
    {
        return _message;
    }

    /**
     * Devuelve instancia del Package de JPOS
     * @return Packager Recargate
     */
    public GenericPackager getPackager() {
        return _packager;
    }


    public JPOS(){

    }

    public JPOS(String cfg) {
        setPackager(cfg);
    }
    /**
     * Establece el packager a utilizar por JPOS
     * @param cfg Ruta donde se encuentra la configuracion del packager RecargateISOMsg
     */
    public void setPackager(String cfg) {
        // A bad configuration is only printed, so _packager keeps its previous value (null on a
        // new instance) and later channels are built with that.
        try {
            _packager = new GenericPackager(cfg);
        } catch (ISOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Establece el packager a utilizar por JPOS
     * @param stream Inputstream donde se encuentra la configuracion del packager RecargateISOMsg
     */
    public void setPackager(InputStream stream) {
        // The failure rule matches the path overload: on ISOException the previous packager stays
        // in place.
        try {
            _packager = new GenericPackager(stream);
        } catch (ISOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Establece GenericPackager packager
     * @param packager GenericPackager preconfigurado
     */
    public void setPackager(GenericPackager packager) {
        _packager = packager;
    }

    /**
     * Sends one event message and discards the reply. Failures are only printed and nothing is
     * returned, so a caller cannot tell whether the host answered.
     */
    public void solicitar(EventoTipo dataPrueba){
        int port = dataPrueba.getPuerto();

        int timeout = 6000;
        // Header bytes that the channel writes ahead of the message; this overload is the only one
        // that uses this header value.
        String header = "ISO025000000";

        String host = dataPrueba.getHost();

        BASE24ChannelRecargate recargate_logon = new BASE24ChannelRecargate(host,port, _packager);
        recargate_logon.setHeader(header.getBytes());
        recargate_logon.setName("my-channel-logon");

        RecargateISOMsg recargateISOMsg1 = new RecargateISOMsg();
        ISOMsg msg1 = recargateISOMsg1.evento(dataPrueba);

        try {

            recargate_logon.connect();
            recargate_logon.send(msg1);
            // The 6000 ms timeout is set after send but before receive, so it still limits how
            // long the following receive waits.
            recargate_logon.setTimeout(timeout);
            recargate_logon.receive();
            recargate_logon.disconnect();


        } catch (IOException e) {
            System.out.println("Error ====> "+ e.getMessage());
        } catch (ISOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Heartbeat request, sent periodically by JPOSLogonManager and JPOSPayoutManager. It follows
     * the event overload's flow but uses a BASE24TCPChannel and the header that the other requests
     * use.
     */
    public void solicitar(HearthbeatTipo dataPrueba){
        int port = dataPrueba.getPuerto();

        int timeout = 6000;
        String header = "ISO025000005";

        String host = dataPrueba.getHost();

        BASE24TCPChannel recargate_logon = new BASE24TCPChannel(host,port, _packager);
        recargate_logon.setHeader(header.getBytes());
        recargate_logon.setName("my-channel-logon");

        RecargateISOMsg recargateISOMsg1 = new RecargateISOMsg();
        ISOMsg msg1 = recargateISOMsg1.msg(dataPrueba);

        try {

            recargate_logon.connect();
            recargate_logon.send(msg1);
            recargate_logon.setTimeout(timeout);
            recargate_logon.receive();
            recargate_logon.disconnect();


        } catch (IOException e) {
            System.out.println("Error ====> "+ e.getMessage());
        } catch (ISOException e) {
            e.printStackTrace();
        }

    }

    public static void open() throws ISOException, IOException {}
    public static void close() throws ISOException, IOException {}

    /**
     * Balance query. The returned object keeps its defaults unless the reply has MTI 0210 and
     * response code 00 in field 39.
     */
    public SaldoTipoResponse solicitar(SaldoTipo datosSaldoTipo){
                SaldoTipoResponse rst = new SaldoTipoResponse();
                int port = datosSaldoTipo.getPuerto();
                String host = datosSaldoTipo.getHost();

                // The logger prints the channel's traffic to standard output, and setLogger below
                // files it under the realm Q2.
                Logger logger = new Logger();
                logger.addListener(new SimpleLogListener(System.out));

                BASE24TCPChannel recargate = new BASE24TCPChannel(host,port, _packager);
                String header = "ISO025000005";
                recargate.setHeader(header.getBytes());

                String cId = "my-channel";
                recargate.setName(cId);
                recargate.setLogger(logger,"Q2");

                try {
                    System.out.println("Solicitud  > ");
                    System.out.println("");
                    /* Construye solicitud  */
                    ISOMsg msg1 = new RecargateISOMsg().msg(datosSaldoTipo);
                    /* Escribe el mensaje que se envia  */
                    PayallUtils.logISOMsg(msg1);
                /* Inicia conexion  */
                    recargate.setTimeout(60000);//60 sec
                    // The 60-second timeout is set before connecting, so it covers the receive
                    // call below.
                    recargate.connect();
                /* Envia solicitud  */
                    recargate.send(msg1);
                /* Recibe Respuesta  */
                    ISOMsg resp = recargate.receive();

                    // The channel is closed before the reply is inspected, so each query uses its
                    // own short-lived connection.
                    recargate.disconnect();

                    // A null reply leaves the response at its defaults.
                    if (resp != null) {
                        String code = resp.getString(39);
                        String mti = resp.getMTI();
                        System.out.println("Respuesta  > ");
                        System.out.println("");
                        if(mti.equals("0210") && code.equals("00"))
                        {
                            // Field 4 holds the amount in minor units. For example, "000000012345"
                            // becomes 12345 / 100 = 123.45.
                            rst.setSaldo_disponible(Double.valueOf(resp.getString(4))/100);  //Saldo disponible/actual
                        }
                        PayallUtils.logISOMsg(resp);
                    }


                } catch (IOException e) {
                    System.out.println("Error Solicitudd ====> "+ e.getMessage());
                } catch (ISOException e) {
                    e.printStackTrace();
                }
                return rst;
    }

    /**
     * Purchase request. Success is set only for a reply with MTI 0210 and code 00. In every other
     * case, including I/O errors, the response object keeps its default.
     */
    public CompraTipoResponse solicitar(CompraTipo datosCompraTipo){
        CompraTipoResponse rst = new CompraTipoResponse();
        int port = datosCompraTipo.getPuerto();
        String host = datosCompraTipo.getHost();

        Logger logger = new Logger();
        logger.addListener(new SimpleLogListener(System.out));

        // Purchases use BASE24ChannelRecargate rather than the TCP channel that balance queries
        // use.
        BASE24ChannelRecargate recargate = new BASE24ChannelRecargate(host,port, _packager);
        String header = "ISO025000005";
        recargate.setHeader(header.getBytes());

        String cId = "my-channel";
        recargate.setName(cId);
        recargate.setLogger(logger,"Q2");

        try {
            System.out.println("Solicitud  > ");
            System.out.println("");
            /* Construye solicitud  */
            ISOMsg msg1 = new RecargateISOMsg().msg(datosCompraTipo);
            /* Escribe el mensaje que se envia  */
            PayallUtils.logISOMsg(msg1);
                /* Inicia conexion  */
            recargate.setTimeout(60000);//60 sec
            recargate.connect();
                /* Envia solicitud  */
            recargate.send(msg1);
                /* Recibe Respuesta  */
            ISOMsg resp = recargate.receive();

            recargate.disconnect();

            if (resp != null) {
                String code = resp.getString(39);
                String mti = resp.getMTI();
                System.out.println("Respuesta  > ");
                System.out.println("");
                if(mti.equals("0210") && code.equals("00"))
                {
                    rst.setSuccess(true);
                }
                PayallUtils.logISOMsg(resp);
            }


        } catch (IOException e) {
            System.out.println("Error Recargar ====> "+ e.getMessage());
        } catch (ISOException e) {
            e.printStackTrace();
        }
        return rst;
    }

    /**
     * Activation uses a 15-second timeout. Unlike the balance and purchase replies, this one
     * checks only code 00 and not the MTI. On approval it copies IdPV and Pin from the fields that
     * ActivacionTipoResponse names.
     */
    public ActivacionTipoResponse solicitar(ActivacionTipo datosActivacionTipo){
        ActivacionTipoResponse rst = new ActivacionTipoResponse();
                int port = datosActivacionTipo.getPuerto();
                String host = datosActivacionTipo.getHost();

                Logger logger = new Logger();
                logger.addListener(new SimpleLogListener(System.out));

                BASE24ChannelRecargate recargate = new BASE24ChannelRecargate(host,port, _packager);
                String header = "ISO025000005";
                recargate.setHeader(header.getBytes());
                recargate.setLogger(logger,"Q2");

                try {
                    /* Construye solicitud  */
                    ISOMsg msg1 = new RecargateISOMsg().msg(datosActivacionTipo);
                /* Inicia conexion  */
                    recargate.setTimeout(15000);//15 sec
                    recargate.connect();
                /* Envia solicitud  */
                    recargate.send(msg1);
                /* Recibe Respuesta  */
                    ISOMsg resp = recargate.receive();

                    recargate.disconnect();

                    // No reply, or a code other than 00, returns the response with activado left
                    // at its default.
                    if (resp != null) {
                        String code = resp.getString(39);
                        if(code.equals("00"))
                        {
                            rst.setActivado(true);
                            rst.setIdPV(resp.getString(ActivacionTipoResponse.FIELD_IDPV));
                            rst.setPin(resp.getString(ActivacionTipoResponse.FIELD_PIN));
                        }

                    }


                } catch (IOException e) {
                    System.out.println("Error Activar ====> "+ e.getMessage());
                } catch (ISOException e) {
                    e.printStackTrace();
                }
                return rst;
    }

    /**
     * ReclamoTipo request. On code 00 it records success, the response code and field 81 as the
     * approval code. Otherwise the result keeps its defaults, though the reply is still logged.
     */
    public ReclamoTipoResponse solicitar(ReclamoTipo datosReclamoTipo){
        ReclamoTipoResponse rst = new ReclamoTipoResponse();
                int port = datosReclamoTipo.getPuerto();
                String host = datosReclamoTipo.getHost();

                Logger logger = new Logger();
                logger.addListener(new SimpleLogListener(System.out));

                BASE24ChannelRecargate recargate = new BASE24ChannelRecargate(host,port, _packager);
                String header = "ISO025000005";
                recargate.setHeader(header.getBytes());

                String cId = "my-channel";
                recargate.setName(cId);
                recargate.setLogger(logger,"Q2");

                try {
                    System.out.println("Solicitud  > ");
                    System.out.println("");
                    /* Construye solicitud  */
                    ISOMsg msg1 = new RecargateISOMsg().msg(datosReclamoTipo);

                    /* Escribe el mensaje que se envia  */
                    PayallUtils.logISOMsg(msg1);
                /* Inicia conexion  */
                    recargate.setTimeout(60000);//60 sec
                    recargate.connect();
                /* Envia solicitud  */
                    recargate.send(msg1);
                /* Recibe Respuesta  */
                    ISOMsg resp = recargate.receive();


                    recargate.disconnect();

                    if (resp != null) {
                        System.out.println("Respuesta  > ");
                        System.out.println("");
                        String code = resp.getString(39);
                        if(code.equals("00"))
                        {
                            rst.setSuccess(true);
                            rst.setCodigo_respuesta(resp.getString(39));
                            rst.setCodigo_aprobacion(resp.getString(81));
                        }
                        PayallUtils.logISOMsg(resp);
                    }


                } catch (IOException e) {
                    System.out.println("Error Activar ====> "+ e.getMessage());
                } catch (ISOException e) {
                    e.printStackTrace();
                }
                return rst;
    }


    /**
     * PinTipo request. Only the success flag is filled, from code 00, and the reply is logged
     * whatever its code.
     */
    public PinTipoResponse solicitar(PinTipo datosPinTipo){
        PinTipoResponse rst = new PinTipoResponse();
                int port = datosPinTipo.getPuerto();
                String host = datosPinTipo.getHost();

                Logger logger = new Logger();
                logger.addListener(new SimpleLogListener(System.out));

                BASE24ChannelRecargate recargate = new BASE24ChannelRecargate(host,port, _packager);
                String header = "ISO025000005";
                recargate.setHeader(header.getBytes());
                recargate.setLogger(logger,"Q2");

                try {
                    System.out.println("Solicitud  > ");
                    System.out.println("");
                    /* Construye solicitud  */
                    ISOMsg msg1 = new RecargateISOMsg().msg(datosPinTipo);
                    /* Escribe el mensaje que se envia  */
                    PayallUtils.logISOMsg(msg1);

                /* Inicia conexion  */
                    recargate.setTimeout(60000);//60 sec
                    recargate.connect();
                /* Envia solicitud  */
                    recargate.send(msg1);
                /* Recibe Respuesta  */
                    ISOMsg resp = recargate.receive();

                    recargate.disconnect();

                    if (resp != null) {
                        System.out.println("Respuesta  > ");
                        System.out.println("");
                        String code = resp.getString(39);
                        if(code.equals("00"))
                        {
                            rst.setSuccess(true);

                        }
                        PayallUtils.logISOMsg(resp);
                    }


                } catch (IOException e) {
                    System.out.println("Error Activar ====> "+ e.getMessage());
                } catch (ISOException e) {
                    e.printStackTrace();
                }
                return rst;
    }

    /**
     * Records the recharge in SQLite before sending. If that insert fails, the host is never
     * contacted and the result is status X, code C0, approval 000000. Otherwise the result of
     * _solicitar, whatever its outcome, is passed to insert as well.
     */
    public RecargaTipoResponse solicitar(RecargaTipo datos){
        RecargaTipoResponse response = new RecargaTipoResponse();
        SQLiteTransaccion sqLiteTransaccion = SQLiteTransaccion.getInstance();
        if(sqLiteTransaccion.insert(datos)) {
            response  = _solicitar(datos);
            sqLiteTransaccion.insert(response);
        }else{
            response.setStatus("X");
            response.setCodigo_respuesta("C0");
            response.setCodigo_aprobacion("000000");
        }

        return response;
    }

    /**
     * Solicita una recarga a Recarga
     * @param datos Datos para la solicitud de recarga
     * @return Respuesta de la solicitud de recarga
     */

    public RecargaTipoResponse _solicitar(RecargaTipo datos){
                // There are three kinds of outcome. A connect or send failure returns status X
                // with code C1. A received reply yields X, C or D from its MTI and field 39. No
                // reply, or a receive error, yields D with code C2 and approval 999999.
                RecargaTipoResponse response = new RecargaTipoResponse();
                int port = datos.getPuerto();
                String host = datos.getHost();

                // The uuid is copied first so that every outcome, including the early C1 returns,
                // still identifies the transaction.
                response.setUuid(datos.getUuid());
                BASE24ChannelRecargate recargate = new BASE24ChannelRecargate(host,port, _packager);
                String header = "ISO025000005";
                recargate.setHeader(header.getBytes());

                // The request is built before connecting and kept, so it can be dumped here and
                // attached to the response later.
                ISOMsg requestIsoMsg = new RecargateISOMsg().msg(datos);
            System.out.println("ISORequest");
            requestIsoMsg.dump(System.out,"");
                try {

                    // The 90-second timeout limits how long the receive call below waits.
                    recargate.setTimeout(90000);
                    recargate.connect();
                    recargate.send(requestIsoMsg);

                } catch (IOException e) {
                    response.setStatus("X");
                    response.setCodigo_respuesta("C1");
                    response.setCodigo_aprobacion("000000");
                    e.printStackTrace();
                    System.out.println("Connect-Send Error ====> "+ e.getMessage());
                    return response;
                } catch (ISOException e) {
                    response.setStatus("X");
                    response.setCodigo_respuesta("C1");
                    response.setCodigo_aprobacion("000000");
                    e.printStackTrace();
                    System.out.println("Connect-Send Error ====> "+ e.getMessage());
                    return response;
                } catch (Throwable e) {
                    response.setStatus("X");
                    response.setCodigo_respuesta("C1");
                    response.setCodigo_aprobacion("000000");
                    e.printStackTrace();
                    System.out.println("Connect-Send Error ====> "+ e.getMessage());
                    return response;
                }

                // Receiving has its own try because by now the request has been sent. Failures
                // here are not reported as C1; they fall through to the D/C2 result at the end.
                try {
                    ISOMsg respIsoMsg = recargate.receive();
                    recargate.disconnect();

                    if(respIsoMsg!=null)
                    {
                        PayallUtils.logISOMsg(respIsoMsg);
                        String mti = respIsoMsg.getMTI();
                        String code = respIsoMsg.getString(39);
                        String aprobacion = respIsoMsg.getString(81);

                        // Status starts at X and changes only for an 0210 reply: code 00 gives C
                        // and code E1 gives D, and both set success. For example, an 0210 reply
                        // with any other code stays X with success unset.
                        response.setStatus("X");
                        if(mti.equals("0210") && code.equals("00"))
                        {
                            response.setStatus("C");
                            response.setSuccess(true);
                        }
                        else if (mti.equals("0210") && code.equals("E1"))
                        {
                            response.setStatus("D");
                            response.setSuccess(true);
                        }
                        response.setMti(mti);
                        response.setRequestIsoMsg(requestIsoMsg);
                        response.setResponseIsoMsg(respIsoMsg);
                        // Respond is set only when a reply actually arrived; JPOSDiferidas updates
                        // a stored transaction only when it is true.
                        response.setRespond(true);
                        response.setCodigo_respuesta(code);
                        response.setCodigo_aprobacion(aprobacion);
                        // The amount is taken from the request, not from the reply.
                        response.setMonto(datos.getMonto());

                        // The field 4 amount is scaled by USD's two decimal places, so
                        // "000000012345" gives 123.45.
                        response.setSaldo_disponible(ISOCurrency.convertFromIsoMsg(respIsoMsg.getString(4),"USD"));
                        // Field 7 is parsed by ISODate into a Date.
                        response.setFecha(ISODate.parseISODate(respIsoMsg.getString(7)));

                        response.setEnte_nombre(datos.getOperadora());
                        response.setTelefono(datos.getTelefono());
                        // IdPV is taken from subfield 3 of field 62.
                        response.setIdPV(respIsoMsg.getString("62.3"));
                        System.out.println("ISOResponse");
                        respIsoMsg.dump(System.out,"");
                        return response;
                    }

                } catch (IOException e){
                    System.out.println("Receive Error IO ====> " + e.getMessage());
                    e.printStackTrace();
                } catch (ISOException e) {
                    System.out.println("Receive Error ISO ====> " + e.getMessage());
                    e.printStackTrace();
                }

                // Reached when receive returned null or threw: the result is status D, code C2,
                // approval 999999, and respond stays unset.
                response.setStatus("D");
                response.setCodigo_respuesta("C2");
                response.setCodigo_aprobacion("999999");
                System.out.println("Diferido");
            return response;

    }
}
