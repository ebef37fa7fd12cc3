/*
 * Spring configuration that registers the bound SeleniumProperties bean and a prototype
 * ChromeBrowser bean, and exposes them through static accessors for code outside Spring. When
 * Spring calls setApplicationContext, the context and the properties bean are kept in static
 * fields. getBrowser then joins the bean-name prefix with the configured browser type and asks the
 * context for that bean, so each call yields a new browser whose init method has already run.
 * getBrowser and browser init read these static fields, so they work only after
 * setApplicationContext has run.
 */
package cn.velmetor.selenium;

import cn.velmetor.selenium.consts.SeleniumConsts;
import cn.velmetor.selenium.driver.ChromeBrowser;
import cn.velmetor.selenium.driver.SeleniumBrowser;
import cn.velmetor.selenium.properties.SeleniumProperties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

/**
 * @apiNote Selenium辅助类, 用于获取浏览器
 */
@Configuration(proxyBeanMethods = false)
public class SeleniumHelper implements ApplicationContextAware {

	/** 应用程序上下文 */
	private static ApplicationContext applicationContext;

	/** Selenium配置 */
	private static SeleniumProperties seleniumProperties;

	/**
	 * selenium配置, 绑定selenium.*配置项
	 *
	 * @return {@link SeleniumProperties }
	 */
	@Bean
	@ConfigurationProperties(SeleniumConsts.SELENIUM)
	public static SeleniumProperties seleniumProperties() {
		return new SeleniumProperties();
	}

	/**
	 * Chrome浏览器, 每次获取都按当前配置新建, 由调用方关闭
	 *
	 * @return {@link ChromeBrowser }
	 */
	@Bean(name = SeleniumConsts.BROWSER_BEAN_PREFIX + SeleniumConsts.BROWSER_TYPE_CHROME, initMethod = "init")
	@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
	public static ChromeBrowser chromeBrowser() {
		return new ChromeBrowser();
	}

	/**
	 * 按配置的浏览器类型获取浏览器实例
	 *
	 * @return 浏览器实例
	 */
	@SuppressWarnings("unchecked")
	public static <T extends SeleniumBrowser<?, ?, ?>> T getBrowser() {
		// With the default type, the name is "selenium_" + "chrome" = "selenium_chrome". A type
		// with no matching bean makes getBean throw. Because the cast is unchecked, a wrong
		// browser class fails only where the caller assigns the result.
		return (T) applicationContext.getBean(SeleniumConsts.BROWSER_BEAN_PREFIX + seleniumProperties.getBrowserType());
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		SeleniumHelper.applicationContext = applicationContext;
		SeleniumHelper.seleniumProperties = applicationContext.getBean(SeleniumProperties.class);
	}

	public static SeleniumProperties getSeleniumProperties() {
		return seleniumProperties;
	}

	/**
	 * Replaces the properties that later getBrowser calls and browser init read; the bean held by
	 * the context is left unchanged.
	 */
	public static void setSeleniumProperties(final SeleniumProperties seleniumProperties) {
		SeleniumHelper.seleniumProperties = seleniumProperties;
	}
}
