/*
 * Runs the ImageShareTask's pending send: the task's ThirdSina sends the held message through the
 * held API.
 */
package org.cyritra.bloc.third;

class SinaShareRunnable implements Runnable {
    final ThirdSina.ImageShareTask holder;

    SinaShareRunnable(ThirdSina.ImageShareTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.sina.sendMessage(holder.api, holder.message);
    }
}
