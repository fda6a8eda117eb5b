/*
 * Sends a string or serializable body to a JMS queue whose connection factory and queue are found
 * by JNDI, either under names given through initParams or under names built from the destination
 * module. sendMessage resolves the naming context, the JNDI names and the delivery settings,
 * builds a persistent JmsTemplate for the call, and hands off to enviar, which creates the text or
 * object message and stamps it with routing and delivery properties. The provider URL and JNDI
 * names set by initParams are kept on the instance, so they apply to every later send. Lookup and
 * connection failures are logged and reported as false rather than thrown.
 */
package cat.gencat.justicia.utils.jms;

import cat.gencat.justicia.utils.jms.logcontrol.JMSLogControl;
import cat.gencat.justicia.utils.logger.JusticiaLogger;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Set;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;

@Configuration
@PropertySource(value = { "classpath:/config/props/jms.properties" })
@Controller("jmsConnector")
public class JMSConnector {

	// Names of the string properties enviar writes on each message; the retry, delivery time and
	// priority ones are written only when their values pass the checks in enviar.
	private static final String tagModulDesti = "MODUL_DESTI";
	private static final String tagOperacio = "OPERACIO";
	private static final String tagPrioritat = "OIT_PRIORITAT";
	private static final String tagReintents = "OIT_REINTENTS";
	private static final String tagLliurament = "OIT_LLIURAMENT";
	private static final String tagConnectionName = "OIT_CONNECTION_NAME";
	private static final String tagWeblogicName = "OIT_WEBLOGIC_NAME";
	private static final String tagQueueName = "OIT_QUEUE_NAME";
			
	// Used as the initial context factory class only when connectionUrl is not empty; otherwise
	// the default InitialContext environment applies.
	@Value("${jms.initialContext}")
	private String initialContextText;
	
	private String connectionUrl;
	private String connectionJndiName;
	private String queueJndiName;
	
	// Null or empty values make sendMessage fall back to the default InitialContext and to JNDI
	// names built from the destination module.
	public void initParams(String connectionUrl, String connectionJndiName, String queueJndiName){
		this.connectionUrl = connectionUrl;
		this.connectionJndiName = connectionJndiName;
		this.queueJndiName = queueJndiName;
		
	}
	
	/**
	 * Methode d'entrada per la interficie 
	 * 
	 * @param modulDesti
	 * @param operacio
	 * @param cosMissatge
	 * @param parameters
	 * @param transacted
	 * @return
	 */
	public boolean sendMessage(String modulDesti, String operacio, Object cosMissatge, 
			JMSParameters parameters, boolean transacted) {
		
		// An empty module is rejected before any JNDI work, since the default JNDI names and the
		// MODUL_DESTI property both come from it.
		if(StringUtils.isEmpty(modulDesti)){
			JusticiaLogger.error(getClass(), new Exception("MODUL DESTI NO POT SER NULL"));
			return false;
		}
		
		QueueConnection queueCon = null;
		InitialContext initialContext = null;
		try {
			// Defaults used when parameters is null: no delivery time, priority left to the
			// template, and a retry count of 0, which is still written as OIT_REINTENTS "0".
			int redeliveryLimit = 0;
			int priority = -1;
			long timeToDeliver = 0;
			
			// Only positive retries and delivery times and non-negative priorities override the
			// defaults; for example, a fresh JMSParameters gives 5 retries, while its delivery
			// time 0 and priority -1 are ignored.
			if(parameters != null){
				if(parameters.getReintents() > 0) redeliveryLimit = parameters.getReintents();
				if(parameters.getTempsLliurament() > 0) timeToDeliver = parameters.getTempsLliurament();
				if(parameters.getPrioritat() >= 0) priority = parameters.getPrioritat();
			}
			
			// The raw keys are the standard Context.PROVIDER_URL and
			// Context.INITIAL_CONTEXT_FACTORY names, which point the lookups at the server given
			// by connectionUrl.
			if(!StringUtils.isEmpty(connectionUrl)){
				Hashtable<String, String> env = new Hashtable<String, String>();
				env.put("java.naming.provider.url", connectionUrl);
				env.put("java.naming.factory.initial", initialContextText);
				
				initialContext = new InitialContext(env);
			} else {
				initialContext = new InitialContext();
			}
			
			// A name derived from the module is used for this call only, so each module gets its
			// own factory and queue.
			String connectionJndiName = this.connectionJndiName;
			if(StringUtils.isEmpty(connectionJndiName)) connectionJndiName = "foreignjms/modul" + modulDesti + "_CF";
			
			// For module "X" with no configured names, the lookups are "foreignjms/modulX_CF" here
			// and "foreignjms/modulX" for the queue.
			QueueConnectionFactory qcf = (QueueConnectionFactory) initialContext.lookup(connectionJndiName);
			// This connection is only opened here and closed in the finally block; the template
			// gets its own connections from qcf when it sends.
			queueCon = qcf.createQueueConnection();
			
			String queueJndiName = this.queueJndiName;
			if(StringUtils.isEmpty(queueJndiName)) queueJndiName = "foreignjms/modul" + modulDesti;
			
			Queue queue = (Queue) initialContext.lookup(queueJndiName);

				
			JmsTemplate jms = new JmsTemplate();
			jms.setConnectionFactory(qcf);
			// Explicit QoS is needed for the template to apply the persistent delivery mode and
			// the priority; without it the producer defaults would be used.
			jms.setExplicitQosEnabled(true);
			jms.setDeliveryMode(DeliveryMode.PERSISTENT);
			
			// A negative priority leaves the template's default priority in place.
			if(priority >= 0) jms.setPriority(priority);
			jms.setDefaultDestination(queue);
			
			
			// A null body is replaced by the current time in milliseconds as text, so a message is
			// still sent and carries a timestamp.
			if(cosMissatge == null){
				
				cosMissatge = String.valueOf(System.currentTimeMillis());

				enviar(cosMissatge, jms, redeliveryLimit, timeToDeliver, priority,
						modulDesti, operacio, parameters, connectionJndiName, queueJndiName);
				
			} else if (cosMissatge instanceof String) {
				enviar(cosMissatge, jms, redeliveryLimit, timeToDeliver, priority,
						modulDesti, operacio, parameters, connectionJndiName, queueJndiName);
			} else if (cosMissatge instanceof Serializable) {
				enviar(cosMissatge, jms, redeliveryLimit, timeToDeliver, priority,
						modulDesti, operacio, parameters, connectionJndiName, queueJndiName);
			} else {
				// Bodies that are neither String nor Serializable are refused with false, since
				// enviar only builds text and object messages.
				JusticiaLogger.error(getClass(), new Exception("COS DEL MISSATGE JMS NO ES STRING NI SERIALITZABLE!"));
				return false;
			}
			
			return true;
			
		} catch (NamingException e) {
			JusticiaLogger.error(getClass(), e);
		} catch (JMSException e) {
			JusticiaLogger.error(getClass(), e);
		} finally {
			// Cleanup runs on every path, including the early false return, and errors while
			// closing are only logged so they do not replace the result.
			if (queueCon != null)
				try {
					queueCon.close();
				} catch (JMSException e) {
					JusticiaLogger.error(getClass(), e);
				} catch (Exception e) {
					JusticiaLogger.error(getClass(), e);
				}
			if (initialContext != null)
				try {
					initialContext.close();
				} catch (NamingException e) {
					JusticiaLogger.error(getClass(), e);
				}
		}
		
		return false;
	}
	
	/**
	 * Mètode d'enviament del missatge la cua JMS per destinació.
	 * 
	 * @param cosMissatge
	 * @param jms
	 * @param redeliveryLimit
	 * @param timeToDeliver
	 * @param priority
	 * @param modulDesti
	 * @param operacio
	 * @param parameters
	 * @param connectionJndiName
	 * @param queueJndiName
	 * @throws JMSException
	 */
	private void enviar(final Object cosMissatge, 
			JmsTemplate jms, final int redeliveryLimit, final long timeToDeliver, final int priority,
			final String modulDesti, final String operacio,
			final JMSParameters parameters, final String connectionJndiName, final String queueJndiName) throws JMSException {
		
	      jms.setSessionTransacted(true);

	      jms.send(jms.getDefaultDestination(), new MessageCreator() {
	          public Message createMessage(Session session) throws JMSException {
	              Message m = null;
	              // String bodies become text messages whose content is logged; other bodies
	              // become object messages, and only their class is logged.
	              if (cosMissatge instanceof String) {
	            	  JusticiaLogger.info(JMSLogControl.class, modulDesti, operacio, String.valueOf(cosMissatge));
	                  
	            	  m = session.createTextMessage();
	                  ((TextMessage) m).setText((String)cosMissatge);
	              } else if (cosMissatge instanceof Object) {
	            	  if (cosMissatge != null) JusticiaLogger.info(JMSLogControl.class, modulDesti, operacio, String.valueOf(cosMissatge.getClass()));

	            	  m = session.createObjectMessage();
	                  ((ObjectMessage) m).setObject((Serializable)cosMissatge);
	              }
	            
	              // Extra properties are copied first, so any key equal to one of the fixed tags
	              // below is overwritten by the tag value.
	              if(parameters != null && parameters.getExtraProperties() != null) {
	            	  Set<String> keySet = parameters.getExtraProperties().keySet();
	            	  
	            	  for (String key : keySet) {
	            		  String value = parameters.getExtraProperties().get(key);
	            			
	            		m.setStringProperty(key, value);
	            	  }
	              }

	              /*************************************** TAGS INFO JMS ***************************************/
	              m.setStringProperty(tagQueueName, queueJndiName);
	     		  m.setStringProperty(tagConnectionName, connectionJndiName);
	     		  m.setStringProperty(tagWeblogicName, System.getProperty("weblogic.Name"));

	                  m.setStringProperty(tagModulDesti, modulDesti);
	                  m.setStringProperty(tagOperacio, operacio);
	                  
	                  // This check always passes here, because sendMessage never passes a negative
	                  // limit; the delivery time and priority are written only when they are set.
	                  if (redeliveryLimit >= 0) m.setStringProperty(tagReintents, String.valueOf(redeliveryLimit));
	                  if (timeToDeliver > 0) m.setStringProperty(tagLliurament, String.valueOf(timeToDeliver));
	                  if (priority >= 0) m.setStringProperty(tagPrioritat, String.valueOf(priority));
	                  
	                  return m;
	              }
	          });
	}

	
}
