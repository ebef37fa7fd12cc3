/*
 * Spring Boot test of the Chrome browser against a headless Chromium, with driver, binary and
 * three timeouts set through test properties. One HTML page is written to a shared temp directory
 * before any test runs. Each test then obtains a browser from the helper. The tests check the
 * loaded page and timeouts, replacement of the properties, wrapping an existing driver, and that
 * close logs an error instead of throwing.
 */
package cn.velmetor.selenium.driver;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.velmetor.selenium.SeleniumHelper;
import cn.velmetor.selenium.properties.SeleniumProperties;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver.Timeouts;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * @apiNote 经Spring Boot自动配置与无头Chromium测试浏览器
 */
@SpringBootTest(properties = {"selenium.driver-path=/usr/bin/chromedriver",
		"selenium.browser-path=${user.dir}/src/test/resources/headless-chromium", "selenium.page-load-timeout=10s",
		"selenium.script-timeout=5s", "selenium.implicaitly-wait-timeout=1s"})
@ExtendWith(OutputCaptureExtension.class)
class ChromeBrowserTest {

	@TempDir
	static Path dir;

	static String page;

	@BeforeAll
	static void writePage() throws Exception {
		// Written once for all tests and turned into a file URI, so that driver.get can load it
		// without a server.
		page = Files.writeString(dir.resolve("page.html"), "<title>Hello</title><p id='p'>World</p>").toUri().toString();
	}

	@Test
	void getBrowserOpensPageWithConfiguredTimeouts() {
		ChromeBrowser browser = SeleniumHelper.getBrowser();
		try (browser) {
			browser.getDriver().get(page);
			assertThat(browser.getDriver().getTitle()).isEqualTo("Hello");
			assertThat(browser.getDriver().findElement(By.id("p")).getText()).isEqualTo("World");
			Timeouts timeouts = browser.getDriver().manage().timeouts();
			// These expected values are the 10s, 5s and 1s from the test properties, so the
			// timeouts must be applied when the browser is built.
			assertThat(timeouts.getPageLoadTimeout()).isEqualTo(Duration.ofSeconds(10));
			assertThat(timeouts.getScriptTimeout()).isEqualTo(Duration.ofSeconds(5));
			assertThat(timeouts.getImplicitWaitTimeout()).isEqualTo(Duration.ofSeconds(1));
		}
		// The session id is read after the try block has closed the browser, so null shows that
		// close ended the session.
		assertThat(browser.getDriver().getSessionId()).isNull();
	}

	@Test
	void setSeleniumPropertiesSteersNextBrowser() {
		SeleniumProperties configured = SeleniumHelper.getSeleniumProperties();
		// Copying both paths keeps the browser launchable, so only the page-load timeout differs
		// from the configured one.
		SeleniumProperties other = new SeleniumProperties();
		other.setDriverPath(configured.getDriverPath());
		other.setBrowserPath(configured.getBrowserPath());
		other.setPageLoadTimeout(Duration.ofSeconds(20));
		try {
			SeleniumHelper.setSeleniumProperties(other);
			try (ChromeBrowser browser = SeleniumHelper.getBrowser()) {
				assertThat(browser.getDriver().manage().timeouts().getPageLoadTimeout()).isEqualTo(Duration.ofSeconds(20));
			}
			// This changes the object already handed to the helper, and the test expects the next
			// lookup to find no bean for that type.
			other.setBrowserType("firefox");
			assertThatThrownBy(SeleniumHelper::getBrowser).isInstanceOf(NoSuchBeanDefinitionException.class);
		} finally {
			// Restoring the original properties keeps the other tests on the configured values
			// even when an assertion above fails.
			SeleniumHelper.setSeleniumProperties(configured);
		}
	}

	@Test
	void givenDriverIsKeptAndTimeoutsChangeIt() {
		try (ChromeBrowser built = SeleniumHelper.getBrowser();
				ChromeBrowser browser = new ChromeBrowser(built.getDriver(), null, null)) {
			assertThat(browser.getDriver()).isSameAs(built.getDriver());
			browser.setScriptTimeout(Duration.ofSeconds(7));
			browser.setPageLoadTimeout(Duration.ofSeconds(8));
			browser.setImplicaitlyWaitTimeout(Duration.ofSeconds(9));
			// Reading through built's driver shows that timeouts set on the wrapper reached the
			// same underlying session.
			Timeouts timeouts = built.getDriver().manage().timeouts();
			assertThat(timeouts.getScriptTimeout()).isEqualTo(Duration.ofSeconds(7));
			assertThat(timeouts.getPageLoadTimeout()).isEqualTo(Duration.ofSeconds(8));
			assertThat(timeouts.getImplicitWaitTimeout()).isEqualTo(Duration.ofSeconds(9));
		}
	}

	@Test
	void closeLogsUnreachableDriver(CapturedOutput output) {
		ChromeBrowser browser = SeleniumHelper.getBrowser();
		// Stopping the service first makes the driver unreachable, so close must hit an error, and
		// the test requires it to be logged rather than thrown.
		browser.getDriverService().stop();
		browser.close();
		assertThat(output).contains("关闭浏览器出错");
	}

	@SpringBootApplication
	static class App {
	}
}
