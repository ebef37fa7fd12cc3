/*
 * Shared names for the selenium module: the log marker, the selenium.* property prefix, and
 * browser bean names built as prefix plus type, such as "selenium_chrome".
 */
package cn.velmetor.selenium.consts;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * @apiNote Selenium相关常量
 */
public class SeleniumConsts {
	private SeleniumConsts() {
	}

	/** selenium标记 */
	public static final Marker MARKER = MarkerFactory.getMarker("selenium");

	/** selenium标识 */
	public static final String SELENIUM = "selenium";

	/** Chrome浏览器类型 */
	public static final String BROWSER_TYPE_CHROME = "chrome";

	/** 浏览器Bean前缀 */
	public static final String BROWSER_BEAN_PREFIX = SELENIUM + "_";

}
