package com.telvenex.Contactos;

/**
 * A phone contact: name, number and photo URI (which may be null).
 */
public class ContactoTelf {

    private final String nombre;
    private final String phone;
    private final String photo;

    public ContactoTelf(String nombre, String phone, String photo) {
        this.nombre = nombre;
        this.phone = phone;
        this.photo = photo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }
}
