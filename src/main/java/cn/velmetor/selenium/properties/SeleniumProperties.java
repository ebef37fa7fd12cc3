package cn.velmetor.selenium.properties;

import cn.velmetor.selenium.consts.SeleniumConsts;

import java.time.Duration;

import lombok.Data;

/**
 * @apiNote selenium配置属性
 */
@Data
public class SeleniumProperties {
	/** 浏览器类型 */
	private String browserType = SeleniumConsts.BROWSER_TYPE_CHROME;
	/** 浏览器路径 */
	private String browserPath;
	/** 驱动路径 */
	private String driverPath;
	/** 页面加载超时时间 */
	private Duration pageLoadTimeout = Duration.ofSeconds(30);
	/** 隐式等待超时时间 */
	private Duration implicaitlyWaitTimeout = Duration.ofSeconds(30);
	/** 脚本执行超时时间 */
	private Duration scriptTimeout = Duration.ofSeconds(30);
}
