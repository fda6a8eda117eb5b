/*
 * Logs an XMLBeans object's XML text through an SLF4J logger named after the given class, at
 * debug, info, warn or error level. Each method checks whether its level is enabled before calling
 * xmlText, so the object is serialized only when the message will be written.
 */
package cat.gencat.justicia.utils.logger;

import org.apache.xmlbeans.XmlObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JusticiaXmlBeansLogger {

	public static void debug(Class<?> clazz, XmlObject content) {
		Logger logger = LoggerFactory.getLogger(clazz);
		if (logger.isDebugEnabled()) {
			logger.debug(content.xmlText());
		}
	}

	public static void info(Class<?> clazz, XmlObject content) {
		Logger logger = LoggerFactory.getLogger(clazz);
		if (logger.isInfoEnabled()) {
			logger.info(content.xmlText());
		}
	}

	public static void warn(Class<?> clazz, XmlObject object) {
		Logger logger = LoggerFactory.getLogger(clazz);
		if (logger.isWarnEnabled()) {
			logger.warn(object.xmlText());
		}
	}

	public static void error(Class<?> clazz, XmlObject object) {
		Logger logger = LoggerFactory.getLogger(clazz);
		if (logger.isErrorEnabled()) {
			logger.error(object.xmlText());
		}
	}
}
