/*
 * Queues resource names and downloads them with at most RaldenorConfig.MAX_TASK_COUNT tasks
 * running at once. Callers add names with pushRes2WaitingQueue. startUpAllDownloads then posts a
 * start message to a background Looper thread, whose handler fills every free slot from the
 * waiting queue. downSingleFinished and downSingleFailed post a message back to that thread, where
 * DownResFinished frees the slot and pulls the next name. The pause flag, task counter and task
 * map are shared by these paths, so changes to them go through the synchronized methods of the
 * shared instance.
 */
package com.raldenor.dhlibrary.dh.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.utils.MyLogger;
import com.raldenor.dhlibrary.dh.utils.MyResourceHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;


/**
 * *******************************************************************************************
 * 功能描述：资源下载管理器
 * <p>
 * 特别注意：
 * <p>
 * 【在本界面所有类方法中调用修改管理状态方法必须使用同步对象锁】
 * <p>
 * ********************************************************************************************
 */


public class MyDownloadManager {

    /**
     * Created lazily by getInstance; the constructor is also public, and each construction starts
     * a new Looper thread and replaces the static subHandler and subLooper.
     */
    private static MyDownloadManager mInstance;


    //队列：
    //----1 已开启下载的资源队列
    private ConcurrentLinkedQueue<String> tempQueue = new ConcurrentLinkedQueue<>();

    //----2. 已经下载完成的资源数量
    private int finishedCount = 0;

    //----3. 此时已经等待的资源数量
    private int waitingCount = 0;

    //----4. 当前已经开启下载任务
    private volatile int taskCount = 0;

    //----5. 下载任务哈希表
    private ConcurrentHashMap<String, DownloadTask> mDownloadTasks = new ConcurrentHashMap<>();

    //----6. 等待下载任务的队列
    private ConcurrentLinkedQueue<String> waitingQueue = new ConcurrentLinkedQueue<>();



    //同步处理(handler) 消息成员变量
    private static volatile Looper subLooper;
    /**
     * Static and volatile so the constructor's wait loop sees the values the background thread
     * publishes.
     */
    private static volatile Handler subHandler;


    //是否暂停下载
    private static volatile Boolean isPause = true;


    /**
     * Message codes for subHandler; MSG_DOWN_PAUSE has no case of its own and reaches the default
     * branch.
     */
    public static final int MSG_DOWN_FINISH = 1;
    public static final int MSG_DOWN_FAILED = 2;
    public static final int MSG_DOWN_START = 3;
    public static final int MSG_DOWN_PAUSE = 4;

    /**
     * Returns the shared instance, building it on the first call; construction blocks until its
     * background thread is ready.
     */
    public static MyDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (MyDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new MyDownloadManager();
                }
            }
        }
        return mInstance;
    }


    public MyDownloadManager() {

        //同步处理下载 handler 设置
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare must run before the Handler is created, so that the Handler binds
                // to this thread's queue.
                Looper.prepare();
                //线程优先级为后台优先级
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                subHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {

                        switch (msg.what) {

                            // Finished and failed downloads are handled the same way: both free
                            // their slot through DownResFinished.
                            case MSG_DOWN_FINISH:

                                String resName = msg.obj.toString();
                                DownResFinished(resName);
                                break;

                            case MSG_DOWN_FAILED:

                                String failedResName = msg.obj.toString();
                                DownResFinished(failedResName);
                                break;


                            // Posted by startUpAllDownloads, so slot filling runs on this
                            // background thread rather than on the caller's thread.
                            case MSG_DOWN_START:
                                startDown2Storage();
                                break;

                            default:
                                super.handleMessage(msg);
                        }

                    }
                };


                // Set only after subHandler exists; the constructor waits for both fields.
                subLooper = Looper.myLooper();

                Looper.loop();
            }
        }).start();
        try {
            // Polls every 5 ms until the thread has published both fields, so subHandler is
            // non-null when construction returns; an interrupt ends the wait early and is
            // swallowed.
            while (subHandler == null || subLooper == null) {
                Thread.sleep(5);
            }
        } catch (Exception e) {
        }

    }


    /**
     * Null names are dropped; duplicate names are kept, and each copy is picked separately.
     */
    public synchronized void pushRes2WaitingQueue(String resName){

        if(resName == null){
            return;
        }

        waitingQueue.offer(resName);

    }


    /**
     * 下载下一个资源（如果允许的话）
     */
    public synchronized void downNextOneRes(){

        //如果已经暂停下载
        if(isPause) return;
        // Returns before picking when downloads are paused or every slot is in use, so no name
        // leaves the queue in either case.
        if(taskCount >= RaldenorConfig.MAX_TASK_COUNT) return;
        String resName = pickOneRes();
        if(resName == null || resName.isEmpty()){
            return;
        }

        String resUrl = MyResourceHelper.getResUrl(resName);
        if(resUrl == null || resUrl.isEmpty()){
            return;
        }

        // The slot is counted and the task is recorded under its name before it starts;
        // DownResFinished undoes both.
        taskCount++;
        DownloadTask dt = new DownloadTask(new FilePoint(resName, null), null);
        mDownloadTasks.put(resName, dt);
        tempQueue.add(resName);
        dt.startDown2Storage();
    }



    /**
     * Runs for both success and failure. A null or empty name returns without touching the
     * counter; otherwise the slot is released and downNextOneRes tries to refill it at once.
     */
    public synchronized void DownResFinished(String resName){

        if(resName == null){
            return;
        }
        if(resName.isEmpty()){
            return;
        }
        taskCount--;
        mDownloadTasks.remove(resName);
        downNextOneRes();
    }


    /**
     * 从等待队列中取出资源名
     */
    public synchronized String pickOneRes(){
        //从队列中取一个有下载地址的资源名，取不到则返回 null
        String s;
        // Entries that are null, empty or have no URL are polled off and discarded, not put back.
        // For example, with a queue of [a, b] where a has no URL, the method returns b and leaves
        // the queue empty.
        while(!waitingQueue.isEmpty()){
            s = waitingQueue.poll();
            if(s == null || s.isEmpty()){
                continue;
            }
            String url = MyResourceHelper.getResUrl(s);
            if(url != null && !url.isEmpty()){
                return s;
            }
        }
        return null;
    }


    /**
     * 启动下载所有的文件
     */
    public synchronized void startDown2Storage(){
        // waitingCount takes a snapshot of the queue size at start, which downSingleFinished uses
        // to scale its delay.
        if(!isPause){
            waitingCount = waitingQueue.size();
            MyLogger.i("线程开启资源下载机制 " + waitingCount);
        }else{
            return;
        }
        //如果有限制就不会同时下载文件过多
        int freeSlots = RaldenorConfig.MAX_TASK_COUNT - taskCount;
        // Each pass uses up one free slot even when nothing is started. With MAX_TASK_COUNT 3 and
        // taskCount 1, at most two names are started.
        for (int i = 0; i < freeSlots; i++) {
            String resName = pickOneRes();

            if(resName == null || resName.isEmpty()){
                continue;
            }

            String resUrl = MyResourceHelper.getResUrl(resName);
            if(resUrl == null || resUrl.isEmpty()){
                continue;
            }

            taskCount++;
            DownloadTask dt = new DownloadTask(new FilePoint(resName, null), null);
            mDownloadTasks.put(resName, dt);
            tempQueue.add(resName);
            dt.startDown2Storage();
        }

    }


    //别人可以直接调用的启动函数和暂停函数
    public void startUpAllDownloads(){
        // The flag is set before the message is posted, so the handler's startDown2Storage sees
        // downloads enabled.
        isPause = false;
        subHandler.sendEmptyMessage(MSG_DOWN_START);
    }

    public void pauseAllDownloads(){
        // Nothing here touches the tasks already held in mDownloadTasks.
        isPause = true;

        //只要设置 isPause 后续不会有下载任务创建
        subHandler.sendEmptyMessage(MSG_DOWN_PAUSE);
    }



    /**
     * finishedCount only ever grows, so it counts completions across every start since
     * construction.
     */
    public void downSingleFinished(String resName){
        finishedCount++;
        long delayMillis = 420;
        if(waitingCount > 0){
            //按剩余未完成的比例计算下一个任务的延时
            long delayMaxMillis = 420;
            long delayMinMillis = 20;
            // The delay is ceil(|400 * (waitingCount - finishedCount) / waitingCount|) + 20 ms.
            // With waitingCount 10 and finishedCount 3 it is 280 + 20 = 300 ms, and at
            // finishedCount 10 it is 20 ms. Past that point, abs makes finishedCount 12 give 100
            // ms. When waitingCount is 0, the delay stays at 420 ms.
            double tmp = (waitingCount - finishedCount) / (1.0 * waitingCount);
            delayMillis = (long) Math.ceil(Math.abs(((delayMaxMillis - delayMinMillis) * tmp)) + delayMinMillis);
        }


        // Only the slot release is delayed, so the next task waits out that pause while the helper
        // is notified at once.
        subHandler.sendMessageDelayed(subHandler.obtainMessage(MSG_DOWN_FINISH, resName), delayMillis);
        MyResourceHelper.notifyDowloadFileFinished(resName);
    }




    public void downSingleFailed(String resName){
        MyLogger.d("downSingleFailed: " + resName);
        // Failures free their slot with no delay, unlike successes.
        subHandler.sendMessage(subHandler.obtainMessage(MSG_DOWN_FAILED, resName));
        //通知开发者下载该文件失败
        MyResourceHelper.notifyDowloadFileFailed(resName);
    }





    /**
     * Quits the background Looper; messages posted after this are not handled.
     */
    public static void onDestory() {
        if (subLooper != null) {
            subLooper.quit();
        }
    }




}
