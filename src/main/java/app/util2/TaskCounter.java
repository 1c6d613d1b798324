/*
 * Counts pending tasks under a lock. Whenever finishTask brings the count to exactly zero, it
 * posts the callback to the render thread through Gdx.app.postRunnable, so a counter that is
 * reused can fire again.
 */
package app.util2;

import app.core2.GameContext;

import com.badlogic.gdx.Gdx;

/**
 * 任务计数器。
 * 1. 记录发起(add)了多少个任务，记录完成(finish)了多少次
 * 2. 当所有任务都完成时，运行指定的操作
 */
public class TaskCounter {

    private int count;
    private Runnable onAllDone;
    
    public TaskCounter(Runnable end) {
        this.count = 0;
        this.onAllDone = end;
    }

    public synchronized void addTask() {
        GameContext.log("[TaskMgr] addOne");
        count++;
    }

    public synchronized void finishTask() {
        GameContext.log("[TaskMgr] doneOne");
        count--;
        if (count == 0) {
            Gdx.app.postRunnable(onAllDone);
        }
    }

}
