/*
 * Declares the integer id accessor shared by config types such as UserConfig and UpgradeConfig.
 */
package per.sunmes.lesrb.core;

//带编号的配置
public interface Identifiable {
	int getId();
}
