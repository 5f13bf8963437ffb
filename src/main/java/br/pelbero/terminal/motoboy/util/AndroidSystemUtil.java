/*
 * Returns any int, negatives included, from a new Random on each call.
 */
package br.pelbero.terminal.motoboy.util;

import java.util.Random;

public class AndroidSystemUtil {

    public static int randInt() {
        return new Random().nextInt();
    }
}
