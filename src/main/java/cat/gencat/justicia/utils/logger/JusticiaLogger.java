package cat.gencat.justicia.utils.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Escriu al log de la classe indicada, al nivell de cada mètode.
 */
public class JusticiaLogger {

	public static void debug(Class<?> clazz, String missatge) {
		LoggerFactory.getLogger(clazz).debug(missatge);
	}

	/**
	 * Escriu els textos en una sola línia, separats per " - ".
	 */
	public static void info(Class<?> clazz, String... missatges) {
		Logger logger = LoggerFactory.getLogger(clazz);
		if (logger.isInfoEnabled()) {
			StringBuilder linia = new StringBuilder();
			for (String missatge : missatges) {
				if (linia.length() > 0) {
					linia.append(" - ");
				}
				linia.append(missatge);
			}
			logger.info(linia.toString());
		}
	}

	public static void warn(Class<?> clazz, String missatge) {
		LoggerFactory.getLogger(clazz).warn(missatge);
	}

	public static void error(Class<?> clazz, Throwable error) {
		LoggerFactory.getLogger(clazz).error(String.valueOf(error.getMessage()), error);
	}

	public static void error(Class<?> clazz, String missatge, Throwable error) {
		LoggerFactory.getLogger(clazz).error(missatge, error);
	}
}
