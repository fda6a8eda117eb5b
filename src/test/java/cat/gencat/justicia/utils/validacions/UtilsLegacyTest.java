/*
 * Checks the static helpers of UtilsLegacy: number and date conversions in dd/MM/yyyy and several
 * other layouts, date comparisons, and validators that return an int code, where 0 means valid.
 * Some tests pin each failure code by breaking one part of an otherwise valid identifier. One test
 * shows the date conversions give correct results when called from several threads at once.
 */
package cat.gencat.justicia.utils.validacions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class UtilsLegacyTest {

	private static long instant(String iso) {
		return Instant.parse(iso).toEpochMilli();
	}

	@Test
	public void conversions() {
		// Dot groups thousands and comma marks decimals, so "1.234,5" reads as 1234.5; the display
		// form keeps both marks with two decimals, and the edit form drops grouping.
		assertEquals(1234.5f, UtilsLegacy.string2Float("1.234,5"), 0f);
		assertEquals("1.234,50", UtilsLegacy.float2StringConsulta(1234.5f));
		assertEquals("1234,5", UtilsLegacy.float2StringEdicion(1234.5f));

		Date data = UtilsLegacy.string2Date("05/03/2020 14:07");
		assertEquals("05/03/2020", UtilsLegacy.date2DateString(data));
		assertEquals("14:07", UtilsLegacy.date2TimeString(data));
		assertEquals("05/03/2020 14:07", UtilsLegacy.date2DateTimeString(data));
		// A date with no time is still accepted and is read as midnight.
		assertEquals("05/03/2020 00:00", UtilsLegacy.date2DateTimeString(UtilsLegacy.string2Date("05/03/2020")));
		assertNull(UtilsLegacy.string2Date("5 de març"));

		Date ambSegons = UtilsLegacy.string2DateWithSeconds("05/03/2020 14:07:09");
		assertEquals("05/03/2020 14:07:09", UtilsLegacy.date2StringWithSeconds(ambSegons));
		// The seconds variant rejects text without seconds and returns null rather than guessing
		// zero.
		assertNull(UtilsLegacy.string2DateWithSeconds("05/03/2020 14:07"));
		assertEquals(ambSegons, UtilsLegacy.string2DateGeneral("2020-03-05 14:07:09"));
		// The two arguments may use different layouts, day-first and year-first; from 1 to 3
		// January is 2 days.
		assertEquals(2, UtilsLegacy.getDatesDifference("01/01/2020", "2020/01/03"));
		// El dia del canvi d'hora d'estiu té 23 hores
		TimeZone zona = TimeZone.getDefault();
		// This changes the default for the whole JVM, so the finally block must put the old zone
		// back or later tests would run in this zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
		try {
			// In this zone the clocks move forward on 29 March 2020, so the span is 47 hours;
			// expecting 2 instead of 47 / 24 = 1 shows that calendar days are counted, not
			// truncated 24-hour blocks.
			assertEquals(2, UtilsLegacy.getDatesDifference("28/03/2020", "30/03/2020"));
		} finally {
			TimeZone.setDefault(zona);
		}
	}

	@Test
	public void conversionsDesDeDiversosFils() throws Exception {
		// Four threads make 2000 parse-and-format round trips each; any result garbled by
		// concurrent calls ends a thread's loop with false.
		ExecutorService fils = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> resultats = new ArrayList<>();
		for (int f = 0; f < 4; f++) {
			// For f = 0 the text is "10/01/2010" and for f = 3 it is "13/04/2013", so each thread
			// uses its own date and a value leaking in from another thread is caught.
			final String text = String.format("%02d/0%d/20%02d", 10 + f, 1 + f, 10 + f);
			resultats.add(fils.submit(() -> {
				for (int i = 0; i < 2000; i++) {
					if (!text.equals(UtilsLegacy.date2DateString(UtilsLegacy.string2Date(text)))) {
						return false;
					}
				}
				return true;
			}));
		}
		for (Future<Boolean> resultat : resultats) {
			assertTrue(resultat.get());
		}
		fils.shutdown();
	}

	@Test
	public void formatsDeDataGeneral() {
		// 14:07:09 at offset +01:00 is 13:07:09 UTC; the fractional seconds are accepted.
		assertEquals(instant("2020-03-05T13:07:09Z"), UtilsLegacy.string2DateGeneral("2020-03-05T14:07:09.0+01:00").getTime());
		// A date with an offset but no time is midnight at +01:00, which is 23:00 UTC on the
		// previous day.
		assertEquals(instant("2020-03-04T23:00:00Z"), UtilsLegacy.string2DateGeneral("2020-03-05+01:00").getTime());
		// "ene" is read as January, so both texts give the same instant.
		assertEquals(UtilsLegacy.string2DateGeneral("05/01/2020 10:00:00"), UtilsLegacy.string2DateGeneral("05-ene-2020 10:00:00"));
		assertEquals(UtilsLegacy.string2DateGeneral("05/01/2020 10:00"), UtilsLegacy.string2DateGeneral("2020-01-05T10:00"));
		// An impossible day gives null rather than rolling over into March.
		assertNull(UtilsLegacy.string2DateGeneral("31/02/2020"));
		assertNull(UtilsLegacy.string2DateGeneral("demà"));
		assertNull(UtilsLegacy.string2DateGeneral(null));
	}

	@Test
	public void comprovacions() {
		// Leading zeros are allowed; a sign or a null gives false.
		assertTrue(UtilsLegacy.isEnteroPositivo("0123"));
		assertFalse(UtilsLegacy.isEnteroPositivo("-1"));
		assertFalse(UtilsLegacy.isEnteroPositivo(null));
		assertTrue(UtilsLegacy.isRealPositivo("12,5"));
		// The comma is the decimal mark, and a comma with no digits after it is rejected.
		assertFalse(UtilsLegacy.isRealPositivo("12,"));
		assertTrue(UtilsLegacy.isNumero("-3.5"));
		assertFalse(UtilsLegacy.isNumero("3a"));
		assertTrue(UtilsLegacy.isHora("23:59"));
		// Hours run 00 to 23 and must have two digits.
		assertFalse(UtilsLegacy.isHora("24:00"));
		assertFalse(UtilsLegacy.isHora("9:30"));
		assertTrue(UtilsLegacy.isData("30/04/2020"));
		// The day must exist in its month (April has 30), and day and month need two digits each.
		assertFalse(UtilsLegacy.isData("31/04/2020"));
		assertFalse(UtilsLegacy.isData("1/4/2020"));

		// With one argument, the date is compared with the current date.
		assertTrue(UtilsLegacy.isFechaAnterior("01/01/2000"));
		assertFalse(UtilsLegacy.isFechaAnterior("01/01/2999"));
		assertTrue(UtilsLegacy.isFechaAnterior(new Date(0)));
		assertTrue(UtilsLegacy.isFechaAnterior("01/01/2020", "02/01/2020"));
		// isFechaAnterior is strict, so equal dates give false; isFechaAnteriorIgual also accepts
		// equal dates.
		assertFalse(UtilsLegacy.isFechaAnterior("02/01/2020", "02/01/2020"));
		assertTrue(UtilsLegacy.isFechaAnteriorIgual("02/01/2020", "02/01/2020"));
		assertFalse(UtilsLegacy.isFechaAnteriorIgual("03/01/2020", "02/01/2020"));

		assertTrue(UtilsLegacy.isDateBefore("2020-01-01"));
		assertTrue(UtilsLegacy.isDateBefore("01/01/2020", "2020-01-02"));
		// Text that is not a date gives false instead of an exception.
		assertFalse(UtilsLegacy.isDateBefore("no és data", "2020-01-02"));
		// The lower bound counts as inside the range.
		assertTrue(UtilsLegacy.isDateBetween("01/06/2020", "01/06/2020", "2020-12-31"));
		assertFalse(UtilsLegacy.isDateBetween("01/06/2021", "01/06/2020", "2020-12-31"));
		// Equality holds across the two layouts when date and minute match.
		assertTrue(UtilsLegacy.isDateEqual("05/03/2020 14:07", "2020-03-05 14:07"));
	}

	@Test
	public void dataDe29DeFebrer() {
		// Leap-year rule: years divisible by 4 qualify, but centuries only when divisible by 400,
		// so 2000 has 29 February and 1900 does not.
		assertTrue(UtilsLegacy.isData("29/02/2024"));
		assertTrue(UtilsLegacy.isData("29/02/2000"));
		assertFalse(UtilsLegacy.isData("29/02/2021"));
		assertFalse(UtilsLegacy.isData("29/02/1900"));
	}

	@Test
	public void identificadors() {
		assertEquals(0, UtilsLegacy.validarCif("B12345674"));
		assertEquals(0, UtilsLegacy.validarNif("12345678Z"));
		// Gives the letter that validarNif accepts after these digits, "Z" for "12345678"; four
		// digits give an empty string.
		assertEquals("Z", UtilsLegacy.lletraNif("12345678"));
		assertEquals("", UtilsLegacy.lletraNif("1234"));
		assertEquals(0, UtilsLegacy.validarNie("X12345678Z"));
		assertEquals(0, UtilsLegacy.validarCompteCorrent("2100-0418-45-0200051332"));
		assertEquals(0, UtilsLegacy.validarEmail("nom.cognom@gencat.cat"));
		// Input with no "@", with nothing after it, or empty gives 1.
		assertEquals(1, UtilsLegacy.validarEmail("nom.cognom"));
		assertEquals(1, UtilsLegacy.validarEmail("nom@"));
		assertEquals(1, UtilsLegacy.validarEmail(""));
		assertEquals(0, UtilsLegacy.validarNig("08019-43-2-2020-0012345"));
		assertEquals(0, UtilsLegacy.validarDocument("12345678Z"));
		assertEquals(0, UtilsLegacy.validarNifProfessional("A1234567890"));
		// This validator signals failure with -1; changing only the leading "A" to a digit already
		// makes it fail.
		assertEquals(-1, UtilsLegacy.validarNifProfessional("11234567890"));
		assertEquals(-1, UtilsLegacy.validarNifProfessional("A123"));
	}

	@Test
	public void codisDelCif() {
		// The last character may be a letter or a digit: "B1234567D" and "B12345674" both give 0.
		assertEquals(0, UtilsLegacy.validarCif("B1234567D"));
		assertEquals(0, UtilsLegacy.validarCif("A58818501"));
		// The codes are 1 for a short input, 2 for the leading letter "T", 3 for a letter among
		// the digits, and 4 for a wrong last character, whether digit or letter.
		assertEquals(1, UtilsLegacy.validarCif("B1234567"));
		assertEquals(2, UtilsLegacy.validarCif("T12345674"));
		assertEquals(3, UtilsLegacy.validarCif("B12A45674"));
		assertEquals(4, UtilsLegacy.validarCif("B12345675"));
		assertEquals(4, UtilsLegacy.validarCif("B1234567E"));
	}

	@Test
	public void codisDelNifINie() {
		// The codes are 1 for too few digits and 2 for a letter among them; "U" and "A" as the
		// last letter give the different codes 3 and 4.
		assertEquals(1, UtilsLegacy.validarNif("1234567Z"));
		assertEquals(2, UtilsLegacy.validarNif("1234567AZ"));
		assertEquals(3, UtilsLegacy.validarNif("12345678U"));
		assertEquals(4, UtilsLegacy.validarNif("12345678A"));
		// The codes are 1 for six digits, 5 for a leading "A", and 4 for a wrong last letter; both
		// "X" and "Y" are accepted at the start, and seven or eight digits are accepted.
		assertEquals(1, UtilsLegacy.validarNie("X123456L"));
		assertEquals(0, UtilsLegacy.validarNie("X1234567L"));
		assertEquals(0, UtilsLegacy.validarNie("Y1234567X"));
		assertEquals(5, UtilsLegacy.validarNie("A12345678Z"));
		assertEquals(4, UtilsLegacy.validarNie("Y12345678A"));
	}

	@Test
	public void codisDelCompteCorrent() {
		String[] comptes = { "210-0418-45-0200051332", "21A0-0418-45-0200051332", "2100-418-45-0200051332", "2100-04B8-45-0200051332",
				"2100-0418-5-0200051332", "2100-0418-4C-0200051332", "2100-0418-45-020005133", "2100-0418-45-02000513D2" };
		// The strings break the groups one after another, first by length and then by a letter, so
		// the expected code equals the position plus one, from 1 to 8.
		for (int i = 0; i < comptes.length; i++) {
			assertEquals(comptes[i], i + 1, UtilsLegacy.validarCompteCorrent(comptes[i]));
		}
	}

	@Test
	public void codisDelNig() {
		String[] nigs = { "0801-43-2-2020-0012345", "08A19-43-2-2020-0012345", "08019-4-2-2020-0012345", "08019-4B-2-2020-0012345",
				"08019-43-22-2020-0012345", "08019-43-C-2020-0012345", "08019-43-2-202-0012345", "08019-43-2-20D0-0012345",
				"08019-43-2-2020-001234", "08019-43-2-2020-00123E5" };
		// Same scheme over five groups, so the codes run from 1 to 10.
		for (int i = 0; i < nigs.length; i++) {
			assertEquals(nigs[i], i + 1, UtilsLegacy.validarNig(nigs[i]));
		}
	}

	@Test
	public void cadenaDeValidarDocument() {
		assertEquals(0, UtilsLegacy.validarDocument("B12345674"));
		assertEquals(0, UtilsLegacy.validarDocument("X12345678Z"));
		assertEquals(0, UtilsLegacy.validarDocument("08019-43-2-2020-0012345"));
		// The NIG validator's own code comes back here, 10 as above.
		assertEquals(10, UtilsLegacy.validarDocument("08019-43-2-2020-00123E5"));
		// "12345678A", which validarNif rates 4, gives -1 here, as does null.
		assertEquals(-1, UtilsLegacy.validarDocument("12345678A"));
		assertEquals(-1, UtilsLegacy.validarDocument(null));
	}
}
