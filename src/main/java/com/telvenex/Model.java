package com.telvenex;

/**
 * Element type of the report screens' model lists and of ComprasAdapter; no member is read.
 */
public class Model {
}
