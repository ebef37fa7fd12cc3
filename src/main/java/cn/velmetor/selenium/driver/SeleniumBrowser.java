package cn.velmetor.selenium.driver;

import java.time.Duration;

import org.openqa.selenium.remote.AbstractDriverOptions;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.service.DriverService;

/**
 * @param <D> 继承自RemoteWebDriver
 * @param <S> 继承自DriverService
 * @param <O> 继承自AbstractDriverOptions
 * @apiNote Selenium浏览器, 由调用方关闭(try-with-resources)
 */
public interface SeleniumBrowser<D extends RemoteWebDriver, S extends DriverService, O extends AbstractDriverOptions<?>> extends AutoCloseable {
	/**
	 * 获取驱动实例
	 *
	 * @return {@link D }
	 */
	D getDriver();

	/**
	 * 获取驱动服务
	 *
	 * @return {@link S }
	 */
	S getDriverService();

	/**
	 * 获取驱动选项
	 *
	 * @return {@link O }
	 */
	O getDriverOptions();

	/**
	 * 设置脚本执行超时时间
	 *
	 * @param timeout 超时时间
	 */
	default void setScriptTimeout(Duration timeout) {
		getDriver().manage().timeouts().scriptTimeout(timeout);
	}

	/**
	 * 设置页面加载超时时间
	 *
	 * @param timeout 超时时间
	 */
	default void setPageLoadTimeout(Duration timeout) {
		getDriver().manage().timeouts().pageLoadTimeout(timeout);
	}

	/**
	 * 设置隐式等待超时时间
	 *
	 * @param timeout 超时时间
	 */
	default void setImplicaitlyWaitTimeout(Duration timeout) {
		getDriver().manage().timeouts().implicitlyWait(timeout);
	}

	/**
	 * 关闭浏览器
	 */
	@Override
	void close();
}
