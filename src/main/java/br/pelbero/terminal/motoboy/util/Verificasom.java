/*
 * Declares an empty class with no fields, constructors or methods.
 */
package br.pelbero.terminal.motoboy.util;

public class Verificasom {

}
