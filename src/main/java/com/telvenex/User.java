/*
 * Pairs a display name with a menu icon resource id, both public.
 */
package com.telvenex;

public class User {

    public String name;
    public int ic_menu;

    public User(String nombre, int menu) {
        this.name = nombre;
        this.ic_menu = menu;
    }
}
