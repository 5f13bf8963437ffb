/*
 * Checks that a noon time parsed by either Fugeral parser, the dd/MM/yyyy form or the MySQL
 * yyyy-MM-dd form, formats back as 12:30.
 */
package br.pelbero.terminal.motoboy;

import static org.junit.Assert.assertEquals;

import br.pelbero.terminal.motoboy.util.Fugeral;

import org.junit.Test;

public class FugeralTest {

    @Test
    public void meioDiaNaoViraMeiaNoite() {
        Fugeral fugeral = new Fugeral();
        assertEquals("12:30", fugeral.convertedateshora(fugeral.Convdatahora("10/05/2024 12:30")));
        assertEquals("12:30", fugeral.convertedateshora(fugeral.Convdatahoramysql("2024-05-10 12:30")));
    }
}
