/*
 * Supplies the OSB JMS connection settings, read from jms.properties under the jms.osb prefix, to
 * the shared send path of JusticiaJMSAbstractExtDAO. Passing true as the OSB flag makes every send
 * through this bean return false when the entorn system property is JUFOR.
 */
package cat.gencat.justicia.utils.jms.impl;

import cat.gencat.justicia.utils.jms.JusticiaJMSExtDAO;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Service;

@Service("justiciaJMSOSBExtDAO")
@Configuration
@PropertySource("classpath:/config/props/jms.properties")

public class JusticiaJMSOSBExtDAO extends JusticiaJMSAbstractExtDAO implements JusticiaJMSExtDAO {

	/**
	 * Unlike the jms.wls keys, these placeholders have no #{null} default.
	 */
	@Value("${jms.osb.connectionUrl}")
	private String connectionUrlOsb;
	@Value("${jms.osb.connectionJndiName}")
	private String connectionJndiNameOsb;
	@Value("${jms.osb.queueJndiName}")
	private String queueJndiNameOsb;

	public JusticiaJMSOSBExtDAO() throws IOException {
		super(true);
	}

	@Override
	public String getConnectionUrl() {
		return connectionUrlOsb;
	}

	@Override
	public String getConnectionJndiName() {
		return connectionJndiNameOsb;
	}

	@Override
	public String getQueueJndiName() {
		return queueJndiNameOsb;
	}
}
