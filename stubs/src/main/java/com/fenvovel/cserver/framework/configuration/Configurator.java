/*
 * Stand-in for the platform's configurator: loads an XML bean file from the class path with
 * Spring's bean factory. No part of the billing module.
 */
package com.fenvovel.cserver.framework.configuration;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.ClassPathResource;

public class Configurator {

    /**
     * Returns the bean named name from the XML bean file at the class path location path.
     */
    public static Object getObject(String path, String name) throws ConfigurationException {
        try {
            DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
            new XmlBeanDefinitionReader(factory).loadBeanDefinitions(new ClassPathResource(path));
            return factory.getBean(name);
        } catch (RuntimeException e) {
            throw new ConfigurationException("Can not load bean " + name + " from " + path, e);
        }
    }
}
