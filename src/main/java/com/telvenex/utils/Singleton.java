/*
 * The screens and background tasks reach this object by casting getApplicationContext(), so its
 * fields work as memory shared among them for the life of the process. initSettings copies the
 * static fields filled by SQLitePayallSettings.getSettings() into instance fields. The update
 * methods write the database first and then the matching field, so both agree. The fast-mode sale
 * and its notice read numero and ente at the moment they run, so those must be set for the sale in
 * hand. Most remaining members are plain accessors that store or return a field without checks.
 */
package com.telvenex.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.telvenex.ISO_Mensaje;
import com.telvenex.Item;
import com.telvenex.Servicios.Q2;
import com.telvenex.db.Android.Document.Servicio;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajeCodigos;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;
import com.telvenex.db.Android.SQLite.SQLiteTransaccion;
import com.telvenex.document.CompraTipoRequest;
import com.telvenex.tipo.RecargaTipoResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Application object: holds the settings row, the sale in progress and the values the screens
 * hand to each other, and runs the few actions they share (settings reload and update, catalogue
 * reads, number paste, the fast-mode sale and its notice, the re-send service).
 */
public class Singleton extends Application {

    // Settings, device and activation. A null idPV means the point of sale is not activated.
    private String idPV;
    private String imeiPhone;
    private String numeroPhone;
    private String host;
    private int port;
    private String ipEnvio;
    private int puertoEnvio;
    private String ipasignar;
    private int puertoasignar;
    private String hostControl;
    private int portControl;
    private String hostAir;
    private int portAir;
    /**
     * Both PINs start empty rather than null, so they can be read before initSettings runs.
     */
    private String pinSeguridad = "";
    private String pin = "";
    private String uuid;
    private boolean activado;
    /**
     * Public and without a getter; updateTipo and setTipoApp both write it, but only updateTipo
     * also stores it.
     */
    public int tipoApp;
    private int diferidosAutomatico;
    // Q2 re-sends deferred sales only while this is true; the screens that handle them clear it.
    private boolean diferidosProcesar = true;
    private int tiempoQ2;
    private String versionGUIDB = "";
    private String versionAPP;
    /**
     * Starts empty, so readers get a list even before setListaIsoMensajes runs.
     */
    private ArrayList<ISO_Mensaje> listaIsoMensajes = new ArrayList<>();

    // Catalogue and the sale in progress.
    private ArrayList<Item> items = new ArrayList<>();
    /**
     * Only its setter touches this list; listaOperadores builds its own list from items instead.
     */
    private ArrayList<String> operadores = new ArrayList<>();
    private ArrayList<String> favoritos = new ArrayList<>();
    private Bitmap[] bitmapArray;
    private Bitmap[] bitmapFavoritos;
    private int sizeDescripcion;
    private String cod_producto;
    private String id_producto;
    private String operador;
    private Item ente;
    private Servicio servicio;
    private String numero = "";
    private double monto;
    private double monto_debitar;
    private String codigoRecarga = "";
    private String documentoNumero = "";
    private String documentoNacionalidad = "";
    private TextBox textbox;
    private float saldoDisponible;
    private String codAprobacion = "";

    // A sale shown in the detail screens.
    private int detMonto;
    private String detNumero = "";
    private String detCodrespuesta = "";
    private String detFecha = "";
    private String hora = "";
    private String nomTitulo = "";

    // Balance purchase.
    private double montoCompra;
    private Date fechaCompra;
    private String numMovimiento = "";
    private String cuenta = "";
    private String estatusCompra = "";
    private String idcompra = "";
    private String horaCompra = "";
    private CompraTipoRequest compraRequest;

    /**
     * Reloads the settings row into these fields, as SplashScreenActivity does at start. The
     * device id is taken only when one is stored.
     */
    public void initSettings() {
        // Must run first: every line below reads a static field that this call refreshes from the
        // settings row.
        SQLitePayallSettings.getInstance(this).getSettings();
        setTipoApp(SQLitePayallSettings.tipoApp);
        // Any stored value other than 1 becomes 0, e.g. a stored 2 is kept as off.
        setDiferidosAutomatico(SQLitePayallSettings.diferida_automatica == 1 ? 1 : 0);
        setHost(SQLitePayallSettings.host_recarga1);
        setPort(SQLitePayallSettings.port_recarga1);
        setIpEnvio(SQLitePayallSettings.host_recarga2);
        setPuertoEnvio(SQLitePayallSettings.port_recarga2);
        setIdPV(SQLitePayallSettings.idPV);
        setIpasignar(SQLitePayallSettings.host_recarga3);
        setPuertoasignar(SQLitePayallSettings.port_recarga3);
        setHostControl(SQLitePayallSettings.host_control);
        setPortControl(SQLitePayallSettings.port_control);
        setHostAir(SQLitePayallSettings.host_air);
        setPortAir(SQLitePayallSettings.port_air);
        setPinSeguridad(String.valueOf(SQLitePayallSettings.pin_seguridad));
        setTiempoQ2(SQLitePayallSettings.segundos);
        // With no stored IMEI the field keeps its previous value rather than becoming null.
        if (SQLitePayallSettings.imei != null) {
            setImeiPhone(SQLitePayallSettings.imei);
        }
    }

    /**
     * Stores the mode (1 = fast sale) and keeps tipoApp in step.
     */
    public void updateTipo(int tipo) {
        // The database is written before the field, so a failed update leaves tipoApp unchanged.
        SQLitePayallSettings.getInstance(this).updateTipoApp(tipo);
        tipoApp = tipo;
    }

    /**
     * Stores automatic deferral (1 = on) and keeps diferidosAutomatico in step.
     */
    public void updateDiferidaAutomatica(int diferida) {
        // Same order as updateTipo, but unlike initSettings the value is kept as given, without
        // mapping it to 0 or 1.
        SQLitePayallSettings.getInstance(this).updateDifAutomatica(diferida);
        diferidosAutomatico = diferida;
    }

    /**
     * Starts Q2, the service that re-sends deferred sales every tiempoQ2 minutes.
     */
    public void iniciarServicio() {
        // Starting a service that already runs does not create a second one; Android only delivers
        // the start again.
        startService(new Intent(this, Q2.class));
    }

    /**
     * "Todos" first, then the title of each catalogue item, as the report filters expect.
     */
    public ArrayList<String> listaOperadores() {
        ArrayList<String> operadores = new ArrayList<>();
        operadores.add("Todos");
        for (Item item : items) {
            operadores.add(item.getTitle());
        }
        return operadores;
    }

    /**
     * The active catalogue items whose parent is padre (0 = the operators).
     */
    public List<Item> getItemsOperador(int padre) {
        List<Item> lista = new ArrayList<>();
        // Every call reads the catalogue again and filters by parent in memory, so the list
        // reflects the database at call time.
        for (Item item : SQLitePayallTest.getInstance(this).getDataItem()) {
            if (item.getPadre() == padre) {
                lista.add(item);
            }
        }
        return lista;
    }

    /**
     * The active services whose parent is padre.
     */
    public List<Servicio> getServicios(int padre) {
        // Unlike getItemsOperador, the filtering by parent is left to the database helper.
        return SQLitePayallTest.getInstance(this).getData(padre);
    }

    /**
     * Puts a pasted or picked phone number into the box: digits only, cut to the box's length.
     */
    public void pegarNumero(TextBox textBox, String numero, Context context) {
        // Null counts as empty. For a box of 11 characters, "+58 (412) 555-1234" becomes the
        // twelve digits 584125551234 and is cut to 58412555123.
        String digitos = (numero == null) ? "" : numero.replaceAll("[^0-9]", "");
        if (digitos.length() > textBox.getMaxChars()) {
            digitos = digitos.substring(0, textBox.getMaxChars());
        }
        // The box is cleared first so no earlier digits remain; when no digits are left it stays
        // empty.
        textBox.limpiar();
        if (digitos.length() > 0) {
            textBox.setText(digitos);
        }
    }

    /**
     * Fast-mode sale: the same request as RecargaAction, run in the background while the user
     * goes on; the stored sale is updated and the result is shown as a notice.
     */
    public void recargar() {
        // A new task per sale, since an AsyncTask instance can be executed only once.
        PayallJPOS jposTask = new PayallJPOS(this);
        jposTask.addEventListener(event -> {
            // The stored sale is updated before the notice, so the stored row holds the result by
            // the time the notice appears.
            SQLiteTransaccion.getInstance(this).update(event.response);
            notificacion(event.response);
        });
        jposTask.execute();
    }

    /**
     * Tells the user how the sale ended: operator, number and the result text of the result
     * screens (C sold, X failed with the code's text, D or empty deferred).
     */
    public void notificacion(RecargaTipoResponse response) {
        SQLitePayallMensajesApp appMensajes = SQLitePayallMensajesApp.getInstance(this);
        String resultado;
        // Switching on a null status throws NullPointerException, so the response must carry one;
        // any value other than C and X takes the default branch.
        switch (response.getStatus()) {
            case "C":
                resultado = appMensajes.getData("MESSAGE_VENTA_EXITO");
                break;
            case "X":
                resultado = appMensajes.getData("MESSAGE_VENTA_FALLA");
                String mensaje = SQLitePayallMensajeCodigos.getInstance(this).getMensajeCodigo(response.getCodigo_respuesta());
                // An empty text leaves the failure text alone; a code whose text is T gives the
                // failure text, a space and T.
                if (!"".equals(mensaje)) {
                    resultado += " " + mensaje;
                }
                break;
            default:
                resultado = appMensajes.getData("TITULO_APP_RECARGA_DIFERIDA");
                break;
        }
        // Without a chosen operator the title is dropped; with ente titled Movil and numero 0412
        // the notice starts "Movil 0412: " before the result.
        String titulo = (ente != null) ? ente.getTitle() + " " : "";
        // numero is read now, not when the sale began, so a number changed in the meantime is the
        // one shown.
        Toast.makeText(this, titulo + numero + ": " + resultado, Toast.LENGTH_LONG).show();
    }

    /**
     * Stays null until initSettings or setIdPV gives it a value.
     */
    public String getIdPV() {
        return idPV;
    }

    public void setIdPV(String idPV) {
        this.idPV = idPV;
    }

    public String getImeiPhone() {
        return imeiPhone;
    }

    public void setImeiPhone(String imeiPhone) {
        this.imeiPhone = imeiPhone;
    }

    public String getNumeroPhone() {
        return numeroPhone;
    }

    public void setNumeroPhone(String numeroPhone) {
        this.numeroPhone = numeroPhone;
    }

    /**
     * Filled from host_recarga1; the bill query is sent to this host.
     */
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Zero until initSettings runs, since int fields start at 0.
     */
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getIpEnvio() {
        return ipEnvio;
    }

    public void setIpEnvio(String ipEnvio) {
        this.ipEnvio = ipEnvio;
    }

    public int getPuertoEnvio() {
        return puertoEnvio;
    }

    public void setPuertoEnvio(int puertoEnvio) {
        this.puertoEnvio = puertoEnvio;
    }

    /**
     * Filled from host_recarga3; SaldoTask sends the balance query to this host and to
     * getPuertoasignar's port.
     */
    public String getIpasignar() {
        return ipasignar;
    }

    public void setIpasignar(String ipasignar) {
        this.ipasignar = ipasignar;
    }

    public int getPuertoasignar() {
        return puertoasignar;
    }

    public void setPuertoasignar(int puertoasignar) {
        this.puertoasignar = puertoasignar;
    }

    public String getHostControl() {
        return hostControl;
    }

    public void setHostControl(String hostControl) {
        this.hostControl = hostControl;
    }

    public int getPortControl() {
        return portControl;
    }

    public void setPortControl(int portControl) {
        this.portControl = portControl;
    }

    public String getHostAir() {
        return hostAir;
    }

    public void setHostAir(String hostAir) {
        this.hostAir = hostAir;
    }

    public int getPortAir() {
        return portAir;
    }

    public void setPortAir(int portAir) {
        this.portAir = portAir;
    }

    /**
     * After initSettings this is the stored PIN as text; ConsultaSaldoTask sends this one.
     */
    public String getPinSeguridad() {
        return pinSeguridad;
    }

    public void setPinSeguridad(String pinSeguridad) {
        this.pinSeguridad = pinSeguridad;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setActivado(boolean activado) {
        this.activado = activado;
    }

    /**
     * Only the field changes here; updateTipo also stores the mode.
     */
    public void setTipoApp(int tipoApp) {
        this.tipoApp = tipoApp;
    }

    public int getDiferidosAutomatico() {
        return diferidosAutomatico;
    }

    /**
     * Memory only, as is setDiferidosProcesar; updateDiferidaAutomatica also stores the value.
     */
    public void setDiferidosAutomatico(int diferidosAutomatico) {
        this.diferidosAutomatico = diferidosAutomatico;
    }

    public boolean isDiferidosProcesar() {
        return diferidosProcesar;
    }

    public void setDiferidosProcesar(boolean diferidosProcesar) {
        this.diferidosProcesar = diferidosProcesar;
    }

    /**
     * Zero until initSettings copies the settings' segundos value.
     */
    public int getTiempoQ2() {
        return tiempoQ2;
    }

    public void setTiempoQ2(int tiempoQ2) {
        this.tiempoQ2 = tiempoQ2;
    }

    public String getVersionGUIDB() {
        return versionGUIDB;
    }

    public void setVersionGUIDB(String versionGUIDB) {
        this.versionGUIDB = versionGUIDB;
    }

    public void setVersionAPP(String versionAPP) {
        this.versionAPP = versionAPP;
    }

    /**
     * Starts as an empty list and is replaced, not copied, by setListaIsoMensajes.
     */
    public ArrayList<ISO_Mensaje> getListaIsoMensajes() {
        return listaIsoMensajes;
    }

    public void setListaIsoMensajes(ArrayList<ISO_Mensaje> listaIsoMensajes) {
        this.listaIsoMensajes = listaIsoMensajes;
    }

    /**
     * Returns the live list, so changes made by a caller show up in listaOperadores.
     */
    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public void setOperadores(ArrayList<String> operadores) {
        this.operadores = operadores;
    }

    public void setFavoritos(ArrayList<String> favoritos) {
        this.favoritos = favoritos;
    }

    public void setBitmapArray(Bitmap[] bitmapArray) {
        this.bitmapArray = bitmapArray;
    }

    public void setBitmapFavoritos(Bitmap[] bitmapFavoritos) {
        this.bitmapFavoritos = bitmapFavoritos;
    }

    public void sizeDescripcion(int sizeDescripcion) {
        this.sizeDescripcion = sizeDescripcion;
    }

    public void setCod_producto(String cod_producto) {
        this.cod_producto = cod_producto;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    /** The operator picked by its title, and so its ente, whose products ServiciosActivity lists. */
    public void setOperador(String operador) {
        this.operador = operador;
        // The loop does not stop at the first match: with two items of the same title the last one
        // wins, and with none ente keeps its previous value.
        for (Item item : getItemsOperador(0)) {
            if (item.getTitle().equals(operador)) {
                ente = item;
            }
        }
    }

    public Item getEnte() {
        return ente;
    }

    /**
     * Sets ente directly, leaving the operador text as it was.
     */
    public void setEnte(Item ente) {
        this.ente = ente;
    }

    /**
     * Null until a service is chosen; ConsultaSaldoTask reads its product id and ente without a
     * null check.
     */
    public Servicio getServicio() {
        return servicio;
    }

    public void setServicio(Servicio servicio) {
        this.servicio = servicio;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public double getMonto() {
        return monto;
    }

    /**
     * Plain store with no range check; zero or negative amounts are kept as given.
     */
    public void setMonto(double monto) {
        this.monto = monto;
    }

    public double getMonto_debitar() {
        return monto_debitar;
    }

    public void setMonto_debitar(double monto_debitar) {
        this.monto_debitar = monto_debitar;
    }

    public String getCodigoRecarga() {
        return codigoRecarga;
    }

    public void setCodigoRecarga(String codigoRecarga) {
        this.codigoRecarga = codigoRecarga;
    }

    public String getDocumentoNumero() {
        return documentoNumero;
    }

    public void setDocumentoNumero(String documentoNumero) {
        this.documentoNumero = documentoNumero;
    }

    public String getDocumentoNacionalidad() {
        return documentoNacionalidad;
    }

    public void setDocumentoNacionalidad(String documentoNacionalidad) {
        this.documentoNacionalidad = documentoNacionalidad;
    }

    public void setTextbox(TextBox textbox) {
        this.textbox = textbox;
    }

    public float getSaldoDisponible() {
        return saldoDisponible;
    }

    public void setSaldoDisponible(float saldoDisponible) {
        this.saldoDisponible = saldoDisponible;
    }

    public String getCodAprobacion() {
        return codAprobacion;
    }

    public void setCodAprobacion(String codAprobacion) {
        this.codAprobacion = codAprobacion;
    }

    public int getDetMonto() {
        return detMonto;
    }

    public void setDetMonto(int detMonto) {
        this.detMonto = detMonto;
    }

    public String getDetNumero() {
        return detNumero;
    }

    public void setDetNumero(String detNumero) {
        this.detNumero = detNumero;
    }

    public String getDetCodrespuesta() {
        return detCodrespuesta;
    }

    public void setDetCodrespuesta(String detCodrespuesta) {
        this.detCodrespuesta = detCodrespuesta;
    }

    public String getDetFecha() {
        return detFecha;
    }

    public void setDetFecha(String detFecha) {
        this.detFecha = detFecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getNomTitulo() {
        return nomTitulo;
    }

    public void setNomTitulo(String nomTitulo) {
        this.nomTitulo = nomTitulo;
    }

    public double getMontoCompra() {
        return montoCompra;
    }

    public void setMontoCompra(double montoCompra) {
        this.montoCompra = montoCompra;
    }

    /**
     * Null until setFechaCompra runs.
     */
    public Date getFechaCompra() {
        return fechaCompra;
    }

    public void setFechaCompra(Date fechaCompra) {
        this.fechaCompra = fechaCompra;
    }

    public String getNumMovimiento() {
        return numMovimiento;
    }

    public void setNumMovimiento(String numMovimiento) {
        this.numMovimiento = numMovimiento;
    }

    public String getCuenta() {
        return cuenta;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public String getEstatusCompra() {
        return estatusCompra;
    }

    /**
     * CompraC2PTask writes Exitosa or Fallida here when the purchase reply arrives.
     */
    public void setEstatusCompra(String estatusCompra) {
        this.estatusCompra = estatusCompra;
    }

    public String getIdcompra() {
        return idcompra;
    }

    public String getHoraCompra() {
        return horaCompra;
    }

    /**
     * Null until setCompraRequest is called.
     */
    public CompraTipoRequest getCompraRequest() {
        return compraRequest;
    }

    /**
     * Keeps a reference to the caller's object, so later edits to it are seen by whoever reads it
     * through getCompraRequest.
     */
    public void setCompraRequest(CompraTipoRequest compraRequest) {
        this.compraRequest = compraRequest;
    }
}
