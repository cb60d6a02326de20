/*
 * Tests TasksQueue: each TaskShuckBean names a task class, an id and a parameter, and the queue
 * runs its tasks in order on the main looper. Each task gets the result of the one before it. The
 * queue's callback gets (queue id, code, task id, result). Observed codes are 1 for a queue that
 * ran to its end or to a task that stopped it, 2, 4 and 5 for the invalid starts, and 3 for a
 * queue cleared while running. An AsyncTask with a precondition waits for notifyWakeup or for its
 * timeout. A RequestTask packs the HTTP status and the parsed bean into its result.
 */
package com.zenlerel.core.orderlytasks;

import static com.zenlerel.core.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.http.BaseBean;
import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.orderlytasks.bean.ParameterBean;
import com.zenlerel.core.orderlytasks.bean.RequestTaskParamsBean;
import com.zenlerel.core.orderlytasks.bean.RequestTaskResultBean;
import com.zenlerel.core.orderlytasks.bean.TaskResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class TasksQueueTest {

    /**
     * Carries one string, used both as a task's parameter and as its result.
     */
    public static class Text extends TaskResultBean {
        final String text;

        Text(String text) {
            this.text = text;
        }
    }

    /**
     * Appends its own text to the text of the task before it.
     */
    public static class Append extends SyncTask<Text> {
        /**
         * Empty for the first task, then the result text of the task before.
         */
        String previous = "";
        String own;

        public Append(TasksQueue queue) {
            super(queue);
        }

        @Override
        public void onFillParameters(ParameterBean param) {
            own = ((Text) param).text;
            // A "stop" parameter sets isNeed false, so the queue ends after this task, with its
            // result.
            isNeed = !own.equals("stop");
        }

        @Override
        public void onNewParameters(ParameterBean params) {
            previous = ((Text) params).text;
        }

        @Override
        protected Text onRunTask() {
            // "" + "a", then "a" + "b", then "ab" + "c" gives "abc".
            return new Text(previous + own);
        }
    }

    /**
     * Runs once it is told the precondition holds, or after its timeout.
     */
    public static class Waiting extends AsyncTask<Text> {
        /**
         * Static so the test can set readiness and reach the latest instance from outside the
         * queue.
         */
        static boolean ready;
        static Waiting last;
        boolean timedOut;

        public Waiting(TasksQueue queue) {
            super(queue);
            last = this;
        }

        @Override
        public boolean isHasPrecondition() {
            return true;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void onTimeout() {
            timedOut = true;
        }

        @Override
        protected void onRunTask() {
            // The text shows which path ran the task; onTimeout sets timedOut before this runs.
            mResultBean = new Text(timedOut ? "timeout" : "ready");
            onRunCompleted();
            // The task itself tells the queue that it has finished.
            mTasksQueue.taskCompletedCallBack(this);
        }

        @Override
        public void onFillParameters(ParameterBean param) {
        }

        @Override
        public void onNewParameters(ParameterBean params) {
        }
    }

    public static class Echo extends BaseBean {
        public String name;
    }

    public static class EchoRequest extends BaseRequest<Echo> {
        /**
         * Static, because the task is given only the request class; the URL must be set before the
         * queue runs.
         */
        static String url;

        @Override
        protected String QueryUrl() {
            return url;
        }
    }

    /**
     * Each entry is "queueId code taskId text" as passed to the queue's callback.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Queue id 7 on the main looper; ids start at 1 and parameters "a", "b", "c" go by position,
     * so at most three classes.
     */
    private TasksQueue queue(Class<? extends BaseTask>... classes) {
        TasksQueue queue = new TasksQueue(7, Looper.getMainLooper());
        queue.setTaskCallBack((queueId, code, taskId, bean) -> results.add(queueId + " " + code + " " + taskId + " "
                + (bean instanceof Text ? ((Text) bean).text : bean)));
        String[] texts = {"a", "b", "c"};
        for (int i = 0; i < classes.length; i++) {
            TaskShuckBean shuck = new TaskShuckBean();
            shuck.clazz = classes[i];
            shuck.id = i + 1;
            shuck.parameter = new Text(texts[i]);
            queue.addTask(shuck);
        }
        return queue;
    }

    @Test
    public void tasksRunInOrderEachGettingTheResultBeforeIt() {
        queue(Append.class, Append.class, Append.class).startRun();
        shadowOf(Looper.getMainLooper()).idle();
        // One callback for the whole queue: code 1, the last task's id 3 and the text "abc".
        assertEquals("[7 1 3 abc]", results.toString());
    }

    @Test
    public void failuresAndStopsEndTheQueueWithTheirCodes() {
        queue().startRun();
        queue(SyncTask.class).startRun();
        TasksQueue released = queue(Append.class);
        released.release();
        released.startRun();
        // Empty queue gives code 4, the SyncTask base class gives 2, a released queue gives 5; all
        // three are reported at once, with no looper idle.
        assertEquals("[7 4 -1 null, 7 2 -1 null, 7 5 -1 null]", results.toString());
        results.clear();

        // a task that asks not to go on ends the queue there, with its own result
        TasksQueue stopped = queue(Append.class, Append.class, Append.class);
        TaskShuckBean stop = new TaskShuckBean();
        stop.clazz = Append.class;
        stop.parameter = new Text("stop");
        stop.id = 9;
        // Links a "stop" task with id 9 right after the head, ahead of the second and third tasks.
        stop.nextShuckBean = stopped.mTaskShucks.nextShuckBean;
        stopped.mTaskShucks.nextShuckBean = stop;
        stopped.startRun();
        shadowOf(Looper.getMainLooper()).idle();
        // Runs "a" then "stop", so the queue ends at id 9 with "astop".
        assertEquals("[7 1 9 astop]", results.toString());
        // The tasks after the stop are still held by the queue.
        assertTrue(stopped.isHasTask());
        results.clear();

        // clearing the queue while a task runs makes it invalid
        TasksQueue cleared = queue(Append.class, Append.class);
        cleared.startRun();
        // Cleared before the looper runs the first task, which then reports code 3 with its id 1
        // and text "a".
        cleared.clearTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[7 3 1 a]", results.toString());
    }

    @Test
    public void anAsyncTaskWaitsForItsPreconditionOrItsTimeout() {
        Waiting.ready = false;
        queue(Waiting.class).startRun();
        shadowOf(Looper.getMainLooper()).idle();
        // Not ready, so idling runs nothing.
        assertEquals(0, results.size());
        // notifyWakeup lets the waiting task run; its result is "ready".
        Waiting.last.notifyWakeup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[7 1 1 ready]", results.toString());
        results.clear();

        queue(Waiting.class).startRun();
        // Still not ready: 9 seconds pass with no result, and by 10 seconds the timeout has run
        // the task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertEquals(0, results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("[7 1 1 timeout]", results.toString());
    }

    @Test
    public void aRequestTaskPacksTheAnswerAndItsStatus() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"name\":\"tv\"}"));
        server.start();
        BaseApplication.init(RuntimeEnvironment.getApplication(), "com.altevel.mall");
        EchoRequest.url = server.url("/task").toString();
        // The task is given the bean, callback and request classes, not instances.
        RequestTaskParamsBean<Echo, BaseRequest.QueryResultCallBack, EchoRequest> params = new RequestTaskParamsBean<>();
        params.setBeanClass(Echo.class);
        params.setCallbackClass(BaseRequest.QueryResultCallBack.class);
        params.setRequestClass(EchoRequest.class);
        // This queue uses the constructor without a queue id.
        TasksQueue queue = new TasksQueue(Looper.getMainLooper());
        List<TaskResultBean> beans = new ArrayList<>();
        queue.setTaskCallBack((queueId, code, taskId, bean) -> beans.add(bean));
        TaskShuckBean shuck = new TaskShuckBean();
        shuck.clazz = RequestTask.class;
        shuck.parameter = params;
        queue.addTask(shuck).startRun();
        // The HTTP call runs off the test's control, so the test polls until the result arrives.
        waitFor(() -> !beans.isEmpty());
        server.shutdown();
        RequestTaskResultBean result = (RequestTaskResultBean) beans.get(0);
        // The result holds the HTTP status 200 and the Echo parsed from the body.
        assertEquals(200, result.getStatusCode());
        assertEquals("tv", ((Echo) result.getResult()).name);
    }
}
