/*
 * UI-thread task built by LoginRewardCallback. It redraws the points calendar for the reward day
 * and reloads points info there, then shows the daily login notice in the personal fragment and
 * refreshes that fragment's points.
 */
package app.core;

public final class RewardRunnable implements Runnable {
    public final LoginRewardCallback owner;
    public final int day;

    public RewardRunnable(LoginRewardCallback callback, int day) {
        this.owner = callback;
        this.day = day;
    }

    @Override
    public void run() {
        final LoginRewardCallback owner = this.owner;
        owner.pointCenter.drawCalendar(this.day);
        owner.pointCenter.loadPointsInfo();
        owner.personal.showDailyLoginNotification(this.day, owner.callerContext);
        owner.personal.fetchPointsInfo();
    }
}
