package cat.gencat.justicia.utils.exemple;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * La part de l'aplicació que fa servir la llibreria: troba els seus beans i dona a la DAO una
 * base de dades H2 en memòria per a la unitat de persistència entityManagerFactoryXA.
 */
@Configuration
@ComponentScan("cat.gencat.justicia.utils")
@EnableTransactionManagement
public class ExempleConfig {

	@Bean
	public DataSource dataSource() {
		// Cada context té la seva base de dades
		return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).generateUniqueName(true).build();
	}

	@Bean(name = "entityManagerFactoryXA")
	public LocalContainerEntityManagerFactoryBean entityManagerFactoryXA(DataSource dataSource) {
		LocalContainerEntityManagerFactoryBean emf = new LocalContainerEntityManagerFactoryBean();
		emf.setPersistenceUnitName("entityManagerFactoryXA");
		emf.setDataSource(dataSource);
		emf.setPackagesToScan(ExempleConfig.class.getPackage().getName());
		emf.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
		Properties props = new Properties();
		props.setProperty("hibernate.hbm2ddl.auto", "create");
		emf.setJpaProperties(props);
		return emf;
	}

	@Bean
	public JpaTransactionManager transactionManager(EntityManagerFactory emf) {
		return new JpaTransactionManager(emf);
	}
}
