/*
 * Stand-in top-up host (stubs/host, not part of the app): the operator's books for one point of
 * sale, shared by the ISO-8583 side (IsoHost) and the HTTP side (HttpHost). Its idPV, security
 * PIN, IMEI and balance; the sales and bill payments made, the balance purchases (by transfer or
 * C2P), the debt of each bill contract, its notifications and the suggestions it sent. Amounts are
 * in cents. Every method answers with a response code (field 39): 00
 * approved, Z2 unknown point of sale or not enough balance, 55 wrong PIN, 56 no such contract,
 * 13 bad amount, 94 voucher already used.
 */
package com.telvenex.stub;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ledger {

    public static final String DEFAULT_ACTIVATION_PIN = "123456";
    public static final String DEFAULT_ID_PV = "100";
    public static final String DEFAULT_PIN = "1234";
    public static final long DEFAULT_BALANCE = 100000;

    public static final String OK = "00";
    public static final String NO_FUNDS = "Z2";
    public static final String BAD_PIN = "55";
    public static final String NO_CONTRACT = "56";
    public static final String BAD_AMOUNT = "13";
    public static final String DUPLICATE = "94";

    /** A top-up or bill payment (tipo "recarga" or "pago"); status C approved, X refused. */
    public static final class Sale {
        public final Date fecha = new Date();
        public String uuid, tipo, numero, operadora, producto, codigo, aprobacion, status;
        public long monto, disponible;
    }

    /** A balance purchase, tipo "transferencia" or "c2p"; status C approved, X refused. */
    public static final class Purchase {
        public final Date fecha = new Date();
        public String tipo, comprobante, cuenta, codigo, aprobacion, status;
        public long monto, disponible;
    }

    /** A message for the point of sale, until it is marked read. */
    public static final class Notificacion {
        public final String id, mensaje;
        public boolean leida;

        Notificacion(String id, String mensaje) {
            this.id = id;
            this.mensaje = mensaje;
        }
    }

    /** What a bill contract owes: overdue (vencida) and current (vigente). */
    public static final class Debt {
        public final String cliente;
        public long vencida, vigente;

        Debt(String cliente, long vencida, long vigente) {
            this.cliente = cliente;
            this.vencida = vencida;
            this.vigente = vigente;
        }

        public long total() {
            return vencida + vigente;
        }
    }

    private final String activationPin;
    private final String idPV;
    private String pin;
    private String imei;
    private long balance;
    private int approvals = 100000;
    private final List<Sale> sales = new ArrayList<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private final Map<String, Debt> debts = new HashMap<>();
    private final List<Notificacion> notificaciones = new ArrayList<>();
    private final List<String> observaciones = new ArrayList<>();

    /** The default point of sale, bill contracts with debts, and two notifications. */
    public Ledger(String activationPin) {
        this(activationPin, DEFAULT_ID_PV, DEFAULT_PIN, DEFAULT_BALANCE);
        putDebt("04141234567", "MARIA PEREZ", 15000, 8050);
        putDebt("04121234567", "JOSE GARCIA", 0, 12000);
        putDebt("100200300400", "COMERCIAL LA ESQUINA", 23075, 9925);
        putDebt("1234567890", "CARLOS RUIZ", 5000, 7500);
        putDebt("123456789012", "ANA TORRES", 0, 4000);
        putDebt("02125551234", "LUIS MENDOZA", 3000, 6000);
        notificaciones.add(new Notificacion("1", "Bienvenido al servicio de recargas"));
        notificaciones.add(new Notificacion("2", "Las compras por C2P se acreditan al instante"));
    }

    public Ledger(String activationPin, String idPV, String pin, long balance) {
        this.activationPin = activationPin;
        this.idPV = idPV;
        this.pin = pin;
        this.balance = balance;
    }

    public synchronized String getIdPV() {
        return idPV;
    }

    public synchronized String getPin() {
        return pin;
    }

    public synchronized String getImei() {
        return imei;
    }

    public synchronized long getBalance() {
        return balance;
    }

    public synchronized List<Sale> getSales() {
        return new ArrayList<>(sales);
    }

    public synchronized List<Purchase> getPurchases() {
        return new ArrayList<>(purchases);
    }

    public synchronized Debt getDebt(String contrato) {
        return debts.get(contrato);
    }

    public synchronized List<Notificacion> getNotificaciones() {
        return new ArrayList<>(notificaciones);
    }

    /** Marks the notification read; false when there is none with that id. */
    public synchronized boolean marcarLeida(String id) {
        for (Notificacion n : notificaciones) {
            if (n.id.equals(id)) {
                n.leida = true;
                return true;
            }
        }
        return false;
    }

    public synchronized List<String> getObservaciones() {
        return new ArrayList<>(observaciones);
    }

    public synchronized void addObservacion(String observacion) {
        observaciones.add(observacion);
    }

    public synchronized void putDebt(String contrato, String cliente, long vencida, long vigente) {
        debts.put(contrato, new Debt(cliente, vencida, vigente));
    }

    /** Whether id names this point of sale, however it is padded ("100", "0000000000000100"). */
    public boolean isIdPV(String id) {
        return id != null && strip(id).equals(strip(idPV));
    }

    /** The point of sale and its security PIN. */
    public synchronized String check(String id, String pinSeguridad) {
        if (!isIdPV(id)) {
            return NO_FUNDS;
        }
        return pin.equals(pinSeguridad == null ? null : pinSeguridad.trim()) ? OK : BAD_PIN;
    }

    /** Activation with the activation PIN; on approval the device's IMEI is recorded. */
    public synchronized String activate(String pinActivacion, String imei) {
        if (!activationPin.equals(pinActivacion == null ? null : pinActivacion.trim())) {
            return BAD_PIN;
        }
        this.imei = imei;
        return OK;
    }

    /**
     * A top-up or bill payment: debits the balance and lowers the contract's debt, overdue first.
     * A uuid already approved gets that sale back, debited once.
     */
    public synchronized Sale sell(String id, String pinSeguridad, String uuid, String tipo, String operadora,
                                  String producto, String numero, long monto) {
        for (Sale s : sales) {
            if (OK.equals(s.codigo) && s.uuid != null && s.uuid.equals(uuid)) {
                return s;
            }
        }
        Sale s = new Sale();
        s.uuid = uuid;
        s.tipo = tipo;
        s.operadora = operadora;
        s.producto = producto;
        s.numero = numero;
        s.monto = monto;
        s.codigo = check(id, pinSeguridad);
        if (OK.equals(s.codigo) && monto <= 0) {
            s.codigo = BAD_AMOUNT;
        } else if (OK.equals(s.codigo) && monto > balance) {
            s.codigo = NO_FUNDS;
        }
        if (OK.equals(s.codigo)) {
            balance -= monto;
            Debt d = debts.get(numero);
            if (d != null) {
                long overdue = Math.min(monto, d.vencida);
                d.vencida -= overdue;
                d.vigente = Math.max(0, d.vigente - (monto - overdue));
            }
        }
        s.disponible = balance;
        s.status = approve(s.codigo);
        s.aprobacion = OK.equals(s.codigo) ? next() : "000000";
        if (isIdPV(id)) {
            sales.add(s);
        }
        return s;
    }

    /** A balance purchase by bank transfer: credits the balance; each voucher once. */
    public synchronized Purchase buy(String id, String pinSeguridad, String comprobante, String cuenta, long monto) {
        return purchase("transferencia", id, check(id, pinSeguridad), comprobante, cuenta, monto);
    }

    /** A balance purchase by C2P (pago movil) from the bank banco; each token once. */
    public synchronized Purchase buyC2P(String id, String banco, String token, long monto) {
        return purchase("c2p", id, isIdPV(id) ? OK : NO_FUNDS, token, banco, monto);
    }

    private Purchase purchase(String tipo, String id, String codigo, String comprobante, String cuenta, long monto) {
        Purchase p = new Purchase();
        p.tipo = tipo;
        p.comprobante = comprobante;
        p.cuenta = cuenta;
        p.monto = monto;
        p.codigo = codigo;
        if (OK.equals(p.codigo) && monto <= 0) {
            p.codigo = BAD_AMOUNT;
        }
        for (Purchase q : purchases) {
            if (OK.equals(p.codigo) && OK.equals(q.codigo) && q.comprobante != null
                    && q.comprobante.equals(comprobante)) {
                p.codigo = DUPLICATE;
            }
        }
        if (OK.equals(p.codigo)) {
            balance += monto;
        }
        p.disponible = balance;
        p.status = approve(p.codigo);
        p.aprobacion = OK.equals(p.codigo) ? next() : "000000";
        if (isIdPV(id)) {
            purchases.add(p);
        }
        return p;
    }

    /** Changes the security PIN when the current one is right. */
    public synchronized String changePin(String id, String actual, String nuevo) {
        String code = check(id, actual);
        if (OK.equals(code)) {
            if (nuevo == null || !nuevo.trim().matches("\\d{1,8}")) {
                return BAD_PIN;
            }
            pin = nuevo.trim();
        }
        return code;
    }

    private String next() {
        return String.valueOf(++approvals);
    }

    private static String approve(String codigo) {
        return OK.equals(codigo) ? "C" : "X";
    }

    private static String strip(String id) {
        return id.trim().replaceFirst("^0+(?=.)", "");
    }
}
