/*
 * Starts a Spring Boot context, takes a browser from the helper, and loads each command-line URL
 * in turn, printing its title.
 */
package cn.velmetor.selenium.example;

import cn.velmetor.selenium.SeleniumHelper;
import cn.velmetor.selenium.driver.SeleniumBrowser;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * @apiNote 示例: 获取浏览器, 依次打开参数中的页面并打印标题
 */
@SpringBootApplication
public class SeleniumExample {

	public static void main(String[] args) {
		// Resources close in reverse order, so the browser is closed before the context.
		try (ConfigurableApplicationContext context = SpringApplication.run(SeleniumExample.class, args);
				SeleniumBrowser<?, ?, ?> browser = SeleniumHelper.getBrowser()) {
			// Only non-option arguments are treated as URLs; arguments of the form --name=value
			// are skipped.
			for (String url : context.getBean(ApplicationArguments.class).getNonOptionArgs()) {
				browser.getDriver().get(url);
				System.out.println(browser.getDriver().getTitle());
			}
		}
	}
}
