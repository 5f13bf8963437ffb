/*
 * Reads the whole stream into a String with the named charset, using Apache Commons IO.
 */
package br.pelbero.terminal.motoboy.util;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    public static String toString(InputStream input, String charsetName) throws IOException {
        return org.apache.commons.io.IOUtils.toString(input, charsetName);
    }
}
