/*
 * Base for browsers that own a Selenium driver together with the driver service and options used
 * to start it. Subclasses supply the three build methods, and the constructor calls them to fill
 * whatever was not passed in. Spring's init then copies the timeouts from SeleniumProperties onto
 * the driver, and close quits it. init reads those settings through SeleniumHelper's static
 * fields, so they must be set before it runs.
 */
package cn.velmetor.selenium.driver;

import cn.velmetor.selenium.SeleniumHelper;
import cn.velmetor.selenium.consts.SeleniumConsts;
import cn.velmetor.selenium.properties.SeleniumProperties;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

import org.openqa.selenium.remote.AbstractDriverOptions;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.service.DriverService;

/**
 * @param <D> 继承自RemoteWebDriver
 * @param <S> 继承自DriverService
 * @param <O> 继承自AbstractDriverOptions
 * @apiNote 抽象浏览器, 实现SeleniumBrowser接口
 */
@Data
@Slf4j
public abstract class AbstractBrowser<D extends RemoteWebDriver, S extends DriverService, O extends AbstractDriverOptions<?>> implements SeleniumBrowser<D, S, O> {
	/** 驱动实例 */
	protected D driverInstance;

	/** 驱动服务实例 */
	protected S driverServiceInstance;

	/** 驱动选项实例 */
	protected O driverOptionsInstance;

	/**
	 * 使用默认配置, 构造浏览器
	 */
	protected AbstractBrowser() {
		this(null, null, null);
	}

	/**
	 * 初始化浏览器
	 *
	 * @param driver        驱动实例
	 * @param driverService 驱动服务
	 * @param driverOptions 驱动选项
	 */
	protected AbstractBrowser(D driver, S driverService, O driverOptions) {
		this.driverInstance = driver;
		this.driverServiceInstance = driverService;
		this.driverOptionsInstance = driverOptions;
		// 当构造浏览器实例时, 若未传入WebDriver, 则进行初始化
		if (this.driverInstance == null) {
			// Defaults are built only when both service and options are missing; if just one is
			// given, the other stays null and goes to buildDriver as is. These calls run inside
			// the superclass constructor, before any subclass field is initialised, so
			// implementations must not rely on such fields.
			if (this.driverServiceInstance == null && this.driverOptionsInstance == null) {
				this.driverServiceInstance = buildDriverService();
				this.driverOptionsInstance = buildDriverOptions();
			}
			if (log.isDebugEnabled()) {
				log.debug(SeleniumConsts.MARKER, "创建浏览器, {}, {}", this.driverServiceInstance, this.driverOptionsInstance);
			}
			this.driverInstance = buildDriver(this.driverServiceInstance, this.driverOptionsInstance);
		}
	}

	/**
	 * 获取selenium配置
	 *
	 * @return {@link SeleniumProperties }
	 */
	protected static SeleniumProperties getProperties() {
		return SeleniumHelper.getSeleniumProperties();
	}

	/**
	 * 构造驱动配置
	 *
	 * @return {@link O }
	 */
	protected abstract O buildDriverOptions();

	/**
	 * 构造驱动服务
	 *
	 * @return {@link S }
	 */
	protected abstract S buildDriverService();

	/**
	 * 构造驱动实例
	 *
	 * @param driverService    驱动服务
	 * @param driverOptions    驱动选项
	 * @return {@link D }
	 */
	protected abstract D buildDriver(S driverService, O driverOptions);

	/**
	 * Builds a fresh service and options on each call and stores neither them nor the driver in
	 * this object's fields.
	 */
	D buildDriver() {
		return buildDriver(buildDriverService(), buildDriverOptions());
	}

	@Override
	public D getDriver() {
		return this.driverInstance;
	}

	@Override
	public S getDriverService() {
		return this.driverServiceInstance;
	}

	@Override
	public O getDriverOptions() {
		return this.driverOptionsInstance;
	}

	public void init() {
		if (log.isDebugEnabled()) {
			log.debug(SeleniumConsts.MARKER, "浏览器实例初始化方法调用");
		}
		// Skipped when no driver exists; otherwise each configured timeout (30 seconds apiece by
		// default) is applied to the driver.
		if (this.driverInstance != null) {
			this.setScriptTimeout(getProperties().getScriptTimeout());
			this.setPageLoadTimeout(getProperties().getPageLoadTimeout());
			this.setImplicaitlyWaitTimeout(getProperties().getImplicaitlyWaitTimeout());
		}
	}

	@Override
	public void close() {
		if (log.isDebugEnabled()) {
			log.debug(SeleniumConsts.MARKER, "浏览器实例销毁化方法调用");
		}
		// A failing quit is logged and swallowed, so close does not throw from it. The fields keep
		// their references, so a second close calls quit again.
		if (this.driverInstance != null) {
			try {
				this.driverInstance.quit();
			} catch (Exception e) {
				log.error(SeleniumConsts.MARKER, "关闭浏览器出错", e);
			}
		}
	}
}
