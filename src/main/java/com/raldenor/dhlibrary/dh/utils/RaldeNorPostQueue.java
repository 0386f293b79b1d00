/*
 * Runs HTTP requests one at a time, in the order they were pushed. pushPost appends the URL, body,
 * listener and retry count to four parallel lists, whose index 0 is the head. sendNext then sends
 * the head as a GET when its body is null, or as a POST otherwise, through RaldenorHelper. The
 * completion callback holds the queue lock and passes the result to the caller's listener. On code
 * 0 it drops the head; on failure it either retries later or uses up one try. It then calls
 * sendNext again, and the isSend flag stops a second request from starting while one is pending.
 */
package com.raldenor.dhlibrary.dh.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

public class RaldeNorPostQueue {
    /**
     * Lazily created shared queue returned by getInstance.
     */
    private static RaldeNorPostQueue instance = null;
    /**
     * Set when a request is sent and cleared in its callback; while it is true, sendNext returns
     * without doing anything.
     */
    private boolean isSend = false;
    /**
     * The four lists are parallel: entry i of each describes the same request. pushPost and
     * removeFirst always change all four together, so their lengths stay equal.
     */
    private List<String> listUrl = new ArrayList<>();
    private List<RequestBody> listRequest = new ArrayList<>();
    private List<TxCallBackListener> listCallBack = new ArrayList<>();
    /**
     * Retry budget per entry: -1 retries without limit, and a positive n allows n failed attempts.
     * Example: with 2, the first failure sets it to 1 and resends, and the second failure sets it
     * to 0 and removes the entry.
     */
    private List<Integer> listTryTimes = new ArrayList<>();

    public static RaldeNorPostQueue getInstance() {
        if (instance == null) {
            instance = new RaldeNorPostQueue();
        }
        return instance;
    }

    /**
     * A null requestBody makes the entry a GET. callBackListener may be null, because it is
     * checked before it is called. If a request is already running, sendNext returns and the new
     * entry waits at the tail.
     */
    public synchronized void pushPost(String url, RequestBody requestBody, final TxCallBackListener callBackListener, int tryTime) {
        listUrl.add(url);
        listRequest.add(requestBody);
        listCallBack.add(callBackListener);
        listTryTimes.add(tryTime);
        sendNext();
    }

    /**
     * Removes the head from all four lists. Callers hold the queue lock and have checked that the
     * queue is non-empty, otherwise remove(0) throws IndexOutOfBoundsException.
     */
    private void removeFirst() {
        listUrl.remove(0);
        listRequest.remove(0);
        listCallBack.remove(0);
        listTryTimes.remove(0);
    }

    /**
     * The head stays in the lists while its request is in flight, so the callback can read its
     * listener and retry count at index 0.
     */
    private synchronized void sendNext() {
        if (isSend || listUrl.size() == 0) {
            return;
        }
        isSend = true;
        if (listRequest.get(0) == null) {
            RaldenorHelper.sendPhpGet(listUrl.get(0), new TxCallBackListener() {
                @Override
                public void OnCallBack(int finsh, String reson) {
                    synchronized (RaldeNorPostQueue.this) {
                    System.out.println("OnGetCallBack " + String.valueOf(finsh) + " " + reson + " " + String.valueOf(listTryTimes.get(0)));
                    if (listCallBack.get(0) != null) {
                        listCallBack.get(0).OnCallBack(finsh, reson);
                    }
                    // Cleared after the user callback so a pushPost made from inside that
                    // callback only queues behind the head.
                    isSend = false;
                    // Only result code 0 counts as success; any other code goes down the retry
                    // path.
                    boolean isSucc = (finsh == 0);
                    if (isSucc == true) {
                        removeFirst();
                    }
                    // After a counted failure sendNext is called at once; only the -1 path
                    // waits before retrying.
                    if (isSucc == false) {
                        // -1 means retry forever
                        if (listTryTimes.get(0) == -1) {
                            // Each unlimited retry uses a new Timer, whose task calls sendNext on
                            // the timer thread after 300 ms and takes the queue lock there.
                            Timer time = new Timer();
                            TimerTask tt = new TimerTask() {
                                @Override
                                public void run() {
                                    sendNext();
                                }
                            };
                            time.schedule(tt, 300);
                        } else {
                            // The count is written back into the list, so the next attempt on the
                            // same head sees the reduced budget.
                            listTryTimes.set(0, listTryTimes.get(0) - 1);
                            if (listTryTimes.get(0) == 0) {
                                removeFirst();
                            }
                            sendNext();
                        }
                    } else {
                        sendNext();
                    }
                    }
                }
            });
        } else {
            // The POST branch works the same way as the GET branch, but also passes the head's
            // RequestBody to the helper.
            RaldenorHelper.sendPhpPost(listUrl.get(0), new TxCallBackListener() {
                @Override
                public void OnCallBack(int finsh, String reson) {
                    synchronized (RaldeNorPostQueue.this) {
                    System.out.println("OnPostCallBack " + String.valueOf(finsh) + " " + reson + " " + String.valueOf(listTryTimes.get(0)));
                    if (listCallBack.get(0) != null) {
                        listCallBack.get(0).OnCallBack(finsh, reson);
                    }
                    // Cleared only after the caller's listener has returned, for the same reason
                    // as in the GET branch.
                    isSend = false;
                    boolean isSucc = (finsh == 0);
                    if (isSucc == true) {
                        removeFirst();
                    }
                    if (isSucc == false) {
                        // -1 means retry forever
                        if (listTryTimes.get(0) == -1) {
                            Timer time = new Timer();
                            TimerTask tt = new TimerTask() {
                                @Override
                                public void run() {
                                    sendNext();
                                }
                            };
                            time.schedule(tt, 300);
                        } else {
                            listTryTimes.set(0, listTryTimes.get(0) - 1);
                            if (listTryTimes.get(0) == 0) {
                                removeFirst();
                            }
                            sendNext();
                        }
                    } else {
                        sendNext();
                    }
                    }
                }
            }, listRequest.get(0));
        }
    }
}
