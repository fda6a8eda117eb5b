package cat.gencat.justicia.utils.interceptor;

import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;
import org.springframework.ejb.interceptor.SpringBeanAutowiringInterceptor;

/**
 * classe pare dels interceptors, per a la injecció de spring a beans no gestionats per spring. 
 *
 */
public class JusticiaSpringBeanInterceptor extends SpringBeanAutowiringInterceptor{

	/**
	 * Beans are looked up in the parent context defined by every beanRefContext.xml on the
	 * classpath, under the key below.
	 */
	protected BeanFactoryLocator getBeanFactoryLocator(Object target) {
		return ContextSingletonBeanFactoryLocator.getInstance("classpath*:spring/beanRefContext.xml");
	}
	
	protected String getBeanFactoryLocatorKey(Object target) {
		return "serviceLayer-context";
	}
}
