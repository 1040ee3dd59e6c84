/*
 * Declares the analytics plugin contract, covering user login and level changes, level and task
 * start, finish and failure, item purchase and use, bonuses, and payments. Implementations also
 * answer IPlugin.isSupportMethod, so a caller can check a method by name before calling it.
 */
package com.quanonor.sdk;

public interface IAnalytics extends IPlugin {
    /**
     * Type code 5, distinct from the codes of the other plugin interfaces here.
     */
    int PLUGIN_TYPE = 5;

    /**
     * 用户信息
     * <p>渠道用户系统的用户ID</p>
     *
     * @param userId
     */
    void login(String userId);

    /**
     * 登出用户
     */
    void logout();

    /**
     * 用户等级
     * <p>游戏用户等级</p>
     *
     * @param level
     */
    void levelup(int level);

    /**
     * 关卡信息
     *
     * @param levelId
     */
    void startLevel(String levelId);

    void failLevel(String levelId);

    void finishLevel(String levelId);

    /**
     * 任务信息
     *
     * @param taskId
     */
    void startTask(String taskId, String taskName);

    void finishTask(String taskId);

    void failTask(String taskId);

    /**
     * 消费和奖励
     *
     * @param itemId
     */
    void buy(String itemId, int itemCount, double itemPrice);

    void use(String itemId, int itemCount, double itemPrice);

    void bonus(String virtualCurrencyAmount, int reason, double money, int payType);

    void pay(double money, int payType);
}
