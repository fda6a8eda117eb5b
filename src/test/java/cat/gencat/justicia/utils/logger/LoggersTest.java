/*
 * Each test swaps System.err for a stream over an in-memory buffer and puts it back afterwards,
 * logs through JusticiaLogger or JusticiaXmlBeansLogger, and then searches the captured text for
 * lines laid out as level, logger name, " - ", message.
 */
package cat.gencat.justicia.utils.logger;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.xmlbeans.XmlObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * slf4j-simple escriu a System.err; simplelogger.properties obre el nivell debug per a aquest
 * paquet.
 */
public class LoggersTest {

	/**
	 * JUnit builds a fresh instance for every test method, so each test starts with an empty
	 * buffer and never sees another test's output.
	 */
	private final ByteArrayOutputStream sortida = new ByteArrayOutputStream();

	private PrintStream err;

	@Before
	public void capturar() {
		err = System.err;
		// Autoflush pushes each write into the buffer at once, before the assertions read it.
		System.setErr(new PrintStream(sortida, true));
	}

	@After
	public void restaurar() {
		// This also runs after a failed assertion, so later tests and the runner still write to
		// the real error stream.
		System.setErr(err);
	}

	private void conte(String text) {
		// The whole captured output becomes the failure message, so a failed search shows what was
		// actually logged.
		assertTrue(sortida.toString(), sortida.toString().contains(text));
	}

	@Test
	public void justiciaLogger() {
		JusticiaLogger.debug(LoggersTest.class, "depurant");
		JusticiaLogger.info(LoggersTest.class, "AJ", "ALTA", "<cos/>");
		JusticiaLogger.warn(LoggersTest.class, "compte");
		// Given only an exception, the logger uses the exception's message as the log text and
		// prints the stack trace after it; the class-name line below checks the trace.
		JusticiaLogger.error(LoggersTest.class, new IllegalStateException("primer error"));
		JusticiaLogger.error(LoggersTest.class, "segon error", new IllegalArgumentException("causa"));
		conte("DEBUG cat.gencat.justicia.utils.logger.LoggersTest - depurant");
		conte("INFO cat.gencat.justicia.utils.logger.LoggersTest - AJ - ALTA - <cos/>");
		conte("WARN cat.gencat.justicia.utils.logger.LoggersTest - compte");
		conte("ERROR cat.gencat.justicia.utils.logger.LoggersTest - primer error");
		conte("java.lang.IllegalStateException: primer error");
		conte("ERROR cat.gencat.justicia.utils.logger.LoggersTest - segon error");
		conte("java.lang.IllegalArgumentException: causa");
	}

	@Test
	public void xmlBeansLogger() throws Exception {
		XmlObject xml = XmlObject.Factory.parse("<expedient id=\"1\">Divorci</expedient>");
		JusticiaXmlBeansLogger.debug(LoggersTest.class, xml);
		JusticiaXmlBeansLogger.info(LoggersTest.class, xml);
		JusticiaXmlBeansLogger.warn(LoggersTest.class, xml);
		JusticiaXmlBeansLogger.error(LoggersTest.class, xml);
		for (String nivell : new String[] { "DEBUG", "INFO", "WARN", "ERROR" }) {
			conte(nivell + " cat.gencat.justicia.utils.logger.LoggersTest - <expedient id=\"1\">Divorci</expedient>");
		}
	}
}
