/*
 * Checks that the EJB interceptor autowires the Spring DAO into a plain ServeiEjb, using the
 * hand-built InvocationContext from Exemple. releaseBean runs in a finally block so it is called
 * even if the assertion fails.
 */
package cat.gencat.justicia.utils.interceptor;

import static org.junit.Assert.assertNotNull;

import cat.gencat.justicia.utils.exemple.Exemple;
import cat.gencat.justicia.utils.exemple.Exemple.ServeiEjb;

import javax.interceptor.InvocationContext;

import org.junit.Test;

public class JusticiaSpringBeanInterceptorTest {

	@Test
	public void injectaElsBeansALEjb() {
		ServeiEjb ejb = new ServeiEjb();
		InvocationContext invocacio = Exemple.invocacio(ejb);
		JusticiaSpringBeanInterceptor interceptor = new JusticiaSpringBeanInterceptor();
		interceptor.autowireBean(invocacio);
		try {
			assertNotNull(ejb.dao);
		} finally {
			interceptor.releaseBean(invocacio);
		}
	}
}
