package com.telvenex.Adaptadores;

/**
 * The purchase handed to CompraDetalleDialog, which shows the Singleton's last purchase and only
 * keeps this reference.
 */
public class CompraAdapterType {
}
