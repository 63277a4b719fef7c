/*
 * Runs one of three deferred jobs, chosen by the constructor through type, and each mode reuses
 * the same four object fields for different data. Type 0 submits a batch load to the loader's
 * executor, type 1 assigns transition names across four parallel view and name lists, and type 2
 * delivers a request's result to its listener.
 */
package valvovia;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Type 2: the request, status index, exception, bytes and map are later passed unchanged to
     * the request's listener.
     */
    public TaskRunnable(PendingRequest request, int i, Exception exception, byte[] bArr, Map map) {
        this.type = 2;
        this.first = request;
        this.index = i;
        this.second = exception;
        this.third = bArr;
        this.fourth = map;
   }

   /**
    * Type 1: index is the number of view/name pairs, and all four lists need at least that many
    * entries.
    */
   public TaskRunnable(int i, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
      this.type = 1;
        this.index = i;
      this.first = arrayList;
      this.second = arrayList2;
      this.third = arrayList3;
      this.fourth = arrayList4;
   }

   /**
    * Type 0: the loader goes in fourth and the runnable in third, so run reads them from those
    * slots.
    */
   public TaskRunnable(BatchLoader loader, List list, List list2, int i, Runnable runnable) {
      this.type = 0;
      this.fourth = loader;
      this.first = list;
      this.second = list2;
      this.index = i;
      this.third = runnable;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0:
            // Wraps a LoadTask for this job in a future, then runs a CompletionTask with code 5
            // for it on the loader's executor.
            FutureResult future = CommonHelpers.futureOf(new LoadTask(this));
            ((BatchLoader) this.fourth).executor.execute(new CompletionTask(5, this, future, false));
            return;
         case 1:
            // For example, index 2 names views 0 and 1 of first from second, and views 0 and 1 of
            // third from fourth.
            for (int i = 0; i < this.index; i++) {
                View view = (View) ((ArrayList) this.first).get(i);
                String str = (String) ((ArrayList)this.second).get(i);
               WeakHashMap weakHashMap = ViewTransitions.registry;
                view.setTransitionName( str);
                ((View) ((ArrayList) this.third).get(i)).setTransitionName((String) ((ArrayList) this.fourth).get(i));
            }
            return;
         default:
            PendingRequest request = (PendingRequest) this.first;
            ((ResponseListener) request.listener).onResponse(request.requestId, this.index, (Exception) this.second, (byte[]) this.third, (Map) this.fourth);
            return;
      }
   }
}
