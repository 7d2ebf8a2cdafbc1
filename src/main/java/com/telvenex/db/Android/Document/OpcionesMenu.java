package com.telvenex.db.Android.Document;

/**
 * One entry of the title bar's drawer: the id Titulo routes on, a drawable and the text shown.
 */
public class OpcionesMenu {

    private final String id;
    private final int image;
    private final String title;

    public OpcionesMenu(String id, int image, String title) {
        this.id = id;
        this.image = image;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
