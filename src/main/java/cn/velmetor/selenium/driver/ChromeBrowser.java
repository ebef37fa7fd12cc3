/*
 * Chrome-specific browser: it supplies the hooks that build Chrome options, the chromedriver
 * service and the driver from those two, and reads binary and driver paths from the shared
 * properties. A caller can also wrap an existing driver, service and options through the
 * three-argument constructor.
 */
package cn.velmetor.selenium.driver;

import java.io.File;

import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.springframework.util.StringUtils;

/**
 * @apiNote Chrome浏览器
 */
public class ChromeBrowser extends AbstractBrowser<ChromeDriver, ChromeDriverService, ChromeOptions> {

	/**
	 * 使用默认配置, 构造浏览器
	 */
	public ChromeBrowser() {
		super();
	}

	/**
	 * 初始化浏览器
	 *
	 * @param driver        驱动实例
	 * @param driverService 驱动服务
	 * @param driverOptions 驱动选项
	 */
	public ChromeBrowser(ChromeDriver driver, ChromeDriverService driverService, ChromeOptions driverOptions) {
		super(driver, driverService, driverOptions);
	}

	@Override
	protected ChromeOptions buildDriverOptions() {
		ChromeOptions options = new ChromeOptions();
		// 配置了浏览器路径时, 使用该浏览器
		String browserPath = getProperties().getBrowserPath();
		// hasText rejects null, empty and whitespace-only paths, so a blank setting leaves
		// Selenium to find the Chrome binary itself.
		if (StringUtils.hasText(browserPath)) {
			options.setBinary(browserPath);
		}
		return options;
	}

	@Override
	protected ChromeDriverService buildDriverService() {
		ChromeDriverService.Builder builder = new ChromeDriverService.Builder();
		// 配置了驱动路径时, 使用该驱动
		String driverPath = getProperties().getDriverPath();
		// The same blank check applies here; without a path the builder falls back to its own
		// default lookup of the chromedriver executable.
		if (StringUtils.hasText(driverPath)) {
			builder.usingDriverExecutable(new File(driverPath));
		}
		return builder.build();
	}

	@Override
	protected ChromeDriver buildDriver(ChromeDriverService driverService, ChromeOptions driverOptions) {
		return new ChromeDriver(driverService, driverOptions);
	}
}
