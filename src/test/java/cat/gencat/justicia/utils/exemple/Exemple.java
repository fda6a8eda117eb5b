/*
 * Starts the library's Spring context from ExempleConfig and uses its beans as an application
 * would. Inside one transaction, it inserts a court and three case files and queries them through
 * the entity DAO. It then sends two JMS messages and builds a download path with UtilsGDO. Finally
 * it plays the EJB container for ServeiEjb: it hands the interceptor a hand-built
 * InvocationContext so the DAO gets injected, then releases it. The context is closed in a finally
 * block whatever happens.
 */
package cat.gencat.justicia.utils.exemple;

import cat.gencat.justicia.utils.dao.Condicio;
import cat.gencat.justicia.utils.dao.Condicio.ConditionType;
import cat.gencat.justicia.utils.dao.JusticiaEntityDAO;
import cat.gencat.justicia.utils.gdo.UtilsGDO;
import cat.gencat.justicia.utils.interceptor.JusticiaSpringBeanInterceptor;
import cat.gencat.justicia.utils.jms.JusticiaJMSExtDAO;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.interceptor.Interceptors;
import javax.interceptor.InvocationContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Aplicació d'exemple: fa servir els beans de la llibreria com ho faria una aplicació.
 */
public class Exemple {

	/**
	 * Un EJB de l'exemple: el contenidor crida el seu interceptor, que li injecta la DAO.
	 */
	@Interceptors(JusticiaSpringBeanInterceptor.class)
	public static class ServeiEjb {
		/**
		 * Left empty by new ServeiEjb(); only the interceptor's autowireBean fills it.
		 */
		@Autowired
		public JusticiaEntityDAO dao;
	}

	public static void main(String[] args) throws Exception {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExempleConfig.class);
		try {
			final JusticiaEntityDAO dao = context.getBean("justiciaEntityDAO", JusticiaEntityDAO.class);
			// The inserts and the query need an open transaction, so they run inside a
			// TransactionTemplate; the lambda's return value becomes trobats.
			List<Expedient> trobats = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
				Jutjat jutjat = dao.inserir(new Jutjat(1L, "Jutjat de Barcelona"));
				dao.inserir(new Expedient(1L, "Primer expedient", 10, new Date(), jutjat));
				dao.inserir(new Expedient(2L, "Segon expedient", 20, new Date(), jutjat));
				dao.inserir(new Expedient(3L, "Sense jutjat", 30, new Date(), null));
				// LIKE on jutjat.nom finds the two Barcelona cases; the case without a court is
				// not returned.
				return dao.cercarCondicions(Expedient.class,
						Condicio.afegirCondicio(ConditionType.LIKE, "jutjat.nom", "barcelona", new ArrayList<Condicio>()));
			});
			System.out.println("Expedients trobats: " + trobats);

			System.out.println("Enviament AJ: " + context.getBean("justiciaJMSAJExtDAO", JusticiaJMSExtDAO.class)
					.sendJmsMessage("AJ", "ALTA", "Hola des de l'exemple"));
			System.out.println("Enviament OSB: " + context.getBean("justiciaJMSOSBExtDAO", JusticiaJMSExtDAO.class)
					.sendJmsMessage("OSB", "ALTA", "Hola des de l'exemple"));

			System.out.println("Document per baixar: " + context.getBean("utilsGDO", UtilsGDO.class)
					.getRelativePathBaixar("EJCAT", "00000000T", "document.pdf"));

			// The same two calls a container would make around a bean: autowireBean before use,
			// and releaseBean once the invocation is over.
			ServeiEjb ejb = new ServeiEjb();
			JusticiaSpringBeanInterceptor interceptor = new JusticiaSpringBeanInterceptor();
			InvocationContext invocacio = invocacio(ejb);
			interceptor.autowireBean(invocacio);
			System.out.println("EJB amb la DAO injectada: " + ejb.dao);
			interceptor.releaseBean(invocacio);
		} finally {
			context.close();
		}
	}

	/**
	 * La invocació que el contenidor d'EJB passaria a l'interceptor per a l'objecte donat.
	 */
	public static InvocationContext invocacio(final Object target) {
		// Builds a minimal InvocationContext: only the target, the parameter array and the context
		// data hold state, while timer, method and constructor are null and proceed does nothing
		// and returns null.
		return new InvocationContext() {
			private final Map<String, Object> dades = new HashMap<>();
			private Object[] parametres = new Object[0];

			public Object getTarget() {
				return target;
			}

			public Object getTimer() {
				return null;
			}

			public Method getMethod() {
				return null;
			}

			public Constructor<?> getConstructor() {
				return null;
			}

			public Object[] getParameters() {
				return parametres;
			}

			public void setParameters(Object[] parametres) {
				this.parametres = parametres;
			}

			public Map<String, Object> getContextData() {
				return dades;
			}

			public Object proceed() {
				return null;
			}
		};
	}
}
