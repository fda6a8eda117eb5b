/*
 * Sends through the two JMS DAO beans to an in-memory, non-persistent ActiveMQ broker and reads
 * the messages back from queues named modul plus the module. The checks cover the headers built
 * from JMSParameters and their defaults, the choice between text and object messages, queues
 * resolved through the tests' JNDI settings, and sends refused by the DAO.
 */
package cat.gencat.justicia.utils.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cat.gencat.justicia.utils.exemple.ExempleConfig;

import java.util.Collections;
import java.util.Date;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ExempleConfig.class)
public class JusticiaJMSExtDAOTest {

	@Autowired
	@Qualifier("justiciaJMSAJExtDAO")
	private JusticiaJMSExtDAO aj;

	@Autowired
	@Qualifier("justiciaJMSOSBExtDAO")
	private JusticiaJMSExtDAO osb;

	@Autowired
	private JMSConnector jmsConnector;

	/** La connexió oberta manté viu el broker vm:// entre enviaments. */
	private Connection connexio;

	private Session sessio;

	@Before
	public void obrir() throws Exception {
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory("vm://localhost?broker.persistent=false");
		// ActiveMQ refuses to deserialise object message bodies from untrusted packages by
		// default; trusting all lets the Date body be read.
		factory.setTrustAllPackages(true);
		connexio = factory.createConnection();
		connexio.start();
		sessio = connexio.createSession(false, Session.AUTO_ACKNOWLEDGE);
	}

	@After
	public void tancar() throws Exception {
		connexio.close();
	}

	/**
	 * Waits up to 5 seconds and returns null if nothing arrives; closing the consumer afterwards
	 * stops it from taking later messages.
	 */
	private Message rebre(String cua) throws Exception {
		MessageConsumer consumidor = sessio.createConsumer(sessio.createQueue(cua));
		try {
			return consumidor.receive(5000);
		} finally {
			consumidor.close();
		}
	}

	@Test
	public void enviaMissatges() throws Exception {
		// Every JMSParameters field travels as a string property: retries 3 becomes OIT_REINTENTS
		// "3", priority 7 becomes OIT_PRIORITAT "7", delivery time 1000 becomes OIT_LLIURAMENT
		// "1000", and each extra property keeps its own name.
		JMSParameters parametres = new JMSParameters();
		parametres.setReintents(3);
		parametres.setPrioritat(7);
		parametres.setTempsLliurament(1000);
		parametres.setExtraProperties(Collections.singletonMap("EXPEDIENT", "2020-1"));
		assertTrue(aj.sendJmsMessage("AJ", "ALTA", "<alta/>", parametres));
		TextMessage text = (TextMessage) rebre("modulAJ");
		assertEquals("<alta/>", text.getText());
		assertEquals("AJ", text.getStringProperty("MODUL_DESTI"));
		assertEquals("ALTA", text.getStringProperty("OPERACIO"));
		assertEquals("3", text.getStringProperty("OIT_REINTENTS"));
		assertEquals("7", text.getStringProperty("OIT_PRIORITAT"));
		assertEquals("1000", text.getStringProperty("OIT_LLIURAMENT"));
		assertEquals("2020-1", text.getStringProperty("EXPEDIENT"));
		assertEquals("dynamicQueues/modulAJ", text.getStringProperty("OIT_QUEUE_NAME"));

		// A non-text body travels as an ObjectMessage; without parameters, retries default to "0"
		// and the priority and delivery properties are absent.
		Date cos = new Date(0);
		assertTrue(osb.sendJmsMessage("OSB", "BAIXA", cos));
		ObjectMessage objecte = (ObjectMessage) rebre("modulOSB");
		assertEquals(cos, objecte.getObject());
		assertEquals("0", objecte.getStringProperty("OIT_REINTENTS"));
		assertNull(objecte.getStringProperty("OIT_PRIORITAT"));
		assertNull(objecte.getStringProperty("OIT_LLIURAMENT"));

		// Sense nom de cua, cada mòdul va a la seva (jndi.properties de les proves)
		jmsConnector.initParams("vm://localhost?broker.persistent=false", "ConnectionFactory", null);
		// With a null queue name, module A is expected on modulA and module B on modulB, whose
		// OIT_QUEUE_NAME carries the foreignjms/ prefix from the tests' JNDI settings.
		assertTrue(jmsConnector.sendMessage("A", "ALTA", "a", null, true));
		assertTrue(jmsConnector.sendMessage("B", "ALTA", "b", null, true));
		assertEquals("a", ((TextMessage) rebre("modulA")).getText());
		assertEquals("foreignjms/modulB", rebre("modulB").getStringProperty("OIT_QUEUE_NAME"));
	}

	@Test
	public void enviamentsRefusats() throws Exception {
		// An empty module and a body that is not Serializable are both expected to be refused with
		// false rather than an exception.
		assertFalse(aj.sendJmsMessage("", "ALTA", "text"));
		assertFalse(aj.sendJmsMessage("AJ", "ALTA", new Object(), true));
		String entorn = System.getProperty("entorn");
		// With entorn set to JUFOR, the OSB send is expected to be refused while the AJ send still
		// goes through.
		System.setProperty("entorn", "JUFOR");
		try {
			assertFalse(osb.sendJmsMessage("OSB", "ALTA", "text", null, true));
			assertTrue(aj.sendJmsMessage("AJ", "ALTA", "text"));
		} finally {
			// Restores or clears entorn so the value does not leak into other tests.
			if (entorn == null) {
				System.clearProperty("entorn");
			} else {
				System.setProperty("entorn", entorn);
			}
		}
		// Only the AJ text from the JUFOR block is expected to be waiting on modulAJ.
		assertEquals("text", ((TextMessage) rebre("modulAJ")).getText());
	}
}
