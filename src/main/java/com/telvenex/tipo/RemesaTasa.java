package com.telvenex.tipo;

/**
 * The exchange rate a remittance (RemesaTipo) is made at; the code holds it only as a type.
 */
public class RemesaTasa {
}
