/*
 * Supplies the WebLogic JMS connection settings, read from jms.properties under the jms.wls
 * prefix, to the shared send path of JusticiaJMSAbstractExtDAO. Because it passes false as the OSB
 * flag, sends through this bean are never refused by the JUFOR check.
 */
package cat.gencat.justicia.utils.jms.impl;

import cat.gencat.justicia.utils.jms.JusticiaJMSExtDAO;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Service;

@Service("justiciaJMSAJExtDAO")
@Configuration
@PropertySource(value="classpath:/config/props/jms.properties")

public class JusticiaJMSAJExtDAO extends JusticiaJMSAbstractExtDAO implements JusticiaJMSExtDAO {

	/**
	 * The #{null} default leaves the field null when the key is absent, and that null is what the
	 * getters below hand to jmsConnector.initParams.
	 */
	@Value("${jms.wls.connectionUrl:#{null}}")
	private String connectionUrlWS;
	@Value("${jms.wls.connectionJndiName:#{null}}")
	private String connectionJndiNameWS;
	@Value("${jms.wls.queueJndiName:#{null}}")
	private String queueJndiNameWS;

	public JusticiaJMSAJExtDAO() throws IOException {
		super(false);
	}
	
	@Override
	public String getConnectionUrl() {
		return connectionUrlWS;
	}

	@Override
	public String getConnectionJndiName() {
		return connectionJndiNameWS;
	}

	@Override
	public String getQueueJndiName() {
		return queueJndiNameWS;
	}
}
