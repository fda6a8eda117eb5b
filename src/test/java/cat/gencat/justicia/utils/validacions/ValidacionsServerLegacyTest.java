/*
 * Checks the static formatters and boolean validators of ValidacionsServerLegacy, one
 * representative accepted and rejected input each. The formatters normalise amounts, dates and
 * names; the validators return true or false instead of codes.
 */
package cat.gencat.justicia.utils.validacions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidacionsServerLegacyTest {

	@Test
	public void formatsIValidacions() {
		// Only the thousands dot is dropped; the decimal comma stays.
		assertEquals("1234,56", ValidacionsServerLegacy.formatCurrency("1.234,56"));
		// Eight bare digits get slashes, and a date that already has them is returned unchanged.
		assertEquals("01/02/2020", ValidacionsServerLegacy.formatDate("01022020"));
		assertEquals("01/02/2020", ValidacionsServerLegacy.formatDate("01/02/2020"));
		// Trims the ends, collapses inner runs of spaces and capitalises each word.
		assertEquals("Joan Pere", ValidacionsServerLegacy.formatName("  joAN   pere "));

		assertTrue(ValidacionsServerLegacy.validateCif("B12345674"));
		assertFalse(ValidacionsServerLegacy.validateCif("B12345675"));
		// Unlike the comma input that formatCurrency takes, validateCurrency wants a dot as the
		// decimal mark.
		assertTrue(ValidacionsServerLegacy.validateCurrency("1234.5"));
		assertFalse(ValidacionsServerLegacy.validateCurrency("1234,5"));
		assertTrue(ValidacionsServerLegacy.validateDate("29/02/2024"));
		// February 30 is rejected even in a leap year.
		assertFalse(ValidacionsServerLegacy.validateDate("30/02/2024"));
		assertTrue(ValidacionsServerLegacy.validateDni("12345678"));
		// Eight zeros are rejected, as is a letter among the digits.
		assertFalse(ValidacionsServerLegacy.validateDni("00000000"));
		assertFalse(ValidacionsServerLegacy.validateDni("1234567A"));
		assertTrue(ValidacionsServerLegacy.validateEmail("nom.cognom@gencat.cat"));
		assertFalse(ValidacionsServerLegacy.validateEmail("nom.cognom@"));
		assertFalse(ValidacionsServerLegacy.validateEmail(null));
		// An apostrophe is allowed in a name, but a space is not.
		assertTrue(ValidacionsServerLegacy.validateName("D'Andrea"));
		assertFalse(ValidacionsServerLegacy.validateName("Joan Pere"));
		assertTrue(ValidacionsServerLegacy.validateNie("X12345678Z"));
		assertTrue(ValidacionsServerLegacy.validateNif("12345678Z"));
		assertFalse(ValidacionsServerLegacy.validateNif("12345678A"));
		// The boolean says whether the text carries dashes: false for the bare 19 digits, true for
		// the dashed form.
		assertTrue(ValidacionsServerLegacy.validateNig("0801943220200012345", false));
		assertTrue(ValidacionsServerLegacy.validateNig("08019-43-2-2020-0012345", true));
		assertTrue(ValidacionsServerLegacy.validateNig("08019", "43", "2", "2020", "0012345"));
		// The last part must have seven digits; "12345" has five.
		assertFalse(ValidacionsServerLegacy.validateNig("08019", "43", "2", "2020", "12345"));
		// A leading minus and a decimal comma are accepted.
		assertTrue(ValidacionsServerLegacy.validateNumber("-12,5"));
		assertTrue(ValidacionsServerLegacy.validateNumCollegiat("12345"));
		// Five digits pass and four do not.
		assertFalse(ValidacionsServerLegacy.validateNumCollegiat("1234"));
		assertTrue(ValidacionsServerLegacy.validateNumRegistre("12345678/2020"));
		// A letter in either the number or the year part fails.
		assertFalse(ValidacionsServerLegacy.validateNumRegistre("1234567A/2020"));
		assertFalse(ValidacionsServerLegacy.validateNumRegistre("12345678/20B0"));
		assertTrue(ValidacionsServerLegacy.validatePhoneNumber("+34600111222"));
		// A leading "+" is accepted, spaces are not.
		assertFalse(ValidacionsServerLegacy.validatePhoneNumber("600 111 222"));
		assertTrue(ValidacionsServerLegacy.validatePostalCode("08001"));
		assertTrue(ValidacionsServerLegacy.validateYear("2020"));
		assertFalse(ValidacionsServerLegacy.validateYear("20a0"));
	}
}
