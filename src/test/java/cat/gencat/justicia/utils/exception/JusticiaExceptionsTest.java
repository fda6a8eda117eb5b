/*
 * Checks how the library's exceptions derive their key, type and detail properties. The business
 * exception keeps the key, type, parameters and extra information it was given. The system
 * exception chooses its key from the cause chain: from the vendor code of a nested
 * BatchUpdateException, from a Hibernate PropertyValueException, or a general key otherwise.
 * createSystemException carries a business exception's key, message and arguments over.
 */
package cat.gencat.justicia.utils.exception;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.sql.BatchUpdateException;

import javax.persistence.PersistenceException;

import org.hibernate.PropertyValueException;
import org.junit.Test;

public class JusticiaExceptionsTest {

	/**
	 * Buries the cause two levels deep, inside a RuntimeException inside a PersistenceException,
	 * so each expected key shows the lookup walks down the chain.
	 */
	private static String clau(Throwable causa) {
		return new JusticiaSystemException(new PersistenceException(new RuntimeException(causa))).getKey();
	}

	/**
	 * Only the vendor code changes between cases; the message, SQL state and empty update counts
	 * are fixed.
	 */
	private static BatchUpdateException codi(int codiError) {
		return new BatchUpdateException("ORA", "23000", codiError, new int[0]);
	}

	@Test
	public void excepcions() {
		Object[] params = new Object[] { "12345678Z" };
		JusticiaBusinessException negoci = new JusticiaBusinessException("error.nif", JusticiaExceptionType.VALIDACIO, "NIF erroni", params);
		negoci.setInformacioAddicional("camp nif");
		assertEquals("error.nif", negoci.getKey());
		assertEquals(JusticiaExceptionType.VALIDACIO, negoci.getType());
		assertSame(params, negoci.getParams());
		// The VALIDACIO type is exposed in the details as the string "1" under tipus.
		assertEquals("1", negoci.getExceptionDetails().getProperties().get("tipus"));
		assertEquals("camp nif", negoci.getInformacioAddicional());

		JusticiaSystemException general = new JusticiaSystemException(new IllegalStateException("caigut"));
		assertEquals("error.general", general.getKey());
		assertEquals("Error general: caigut", general.getExceptionDetails().getProperties().get("missatge"));

		JusticiaSystemException bd = new JusticiaSystemException(new PersistenceException(codi(1)));
		assertEquals("error.regExist", bd.getKey());
		assertEquals(JusticiaExceptionType.BASE_DADES, bd.getExceptionDetails().getProperties().get("tipus"));
		// For database errors, the message carries the vendor code: code 1 gives "Error a la base
		// de dades: 1".
		assertEquals("Error a la base de dades: 1", bd.getExceptionDetails().getProperties().get("missatge"));

		JusticiaSystemException sistema = JusticiaSystemException.createSystemException(negoci);
		assertEquals("error.nif", sistema.getKey());
		assertEquals("NIF erroni", sistema.getExceptionDetails().getProperties().get("missatge"));
		assertArrayEquals(params, sistema.getExceptionDetails().getErrorMessageArguments());
		assertSame(negoci, sistema.getCause());
	}

	@Test
	public void codisDeBaseDeDades() {
		// Each vendor code is expected to map to a single key; several codes share
		// error.campsMassaLlarg or error.campsObligatoris.
		assertEquals("error.violacioClauForanea", clau(codi(2292)));
		for (int codi : new int[] { 1401, 1438, 12899 }) {
			assertEquals("error.campsMassaLlarg", clau(codi(codi)));
		}
		for (int codi : new int[] { 1400, 1407 }) {
			assertEquals("error.campsObligatoris", clau(codi(codi)));
		}
		assertEquals("error.campsObligatoris", clau(new PropertyValueException("null", "Expedient", "descripcio")));
		assertEquals("error.BBDD", clau(codi(942)));
		// With no SQL cause, the code falls back to 0 and the key to error.BBDD.
		JusticiaSystemException senseCausa = new JusticiaSystemException(new PersistenceException("sense causa"));
		assertEquals("error.BBDD", senseCausa.getKey());
		assertEquals("Error a la base de dades: 0", senseCausa.getExceptionDetails().getProperties().get("missatge"));
	}

	@Test
	public void negociSenseTipusValidacio() {
		// A key-only business exception has type DESCONEGUT, no tipus property and no extra
		// information.
		JusticiaBusinessException negoci = new JusticiaBusinessException("error.clau");
		assertEquals(JusticiaExceptionType.DESCONEGUT, negoci.getType());
		assertNull(negoci.getExceptionDetails().getProperties().get("tipus"));
		assertNull(negoci.getInformacioAddicional());
	}
}
