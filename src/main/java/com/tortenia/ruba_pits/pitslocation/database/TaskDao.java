/*
 * Keeps the local task table: counts tasks that are neither done nor skipped, updates the done and
 * skip flags of one task by id, and replaces the whole table with the system tasks taken from a
 * list of ReportData.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;

import java.util.ArrayList;

public class TaskDao {
    private static DatabaseHelper dbHelper;
    private static TaskDao instance;
    private Context context;



    public TaskDao(Context context) {
        this.context=context;

        dbHelper=new DatabaseHelper(context);

    }
    public static synchronized TaskDao getInstance(Context providedContext)

    {
        if(instance==null)
        {
            instance=new TaskDao(providedContext.getApplicationContext());

        }
        return instance;
    }
    public int countUndoneTasks(){


        // Counts rows whose task_done and task_skip both equal "0"; the count comes from the
        // cursor's row total, not from COUNT.
        String query="SELECT task_id FROM task WHERE task_done=\""+"0"+"\" AND "+"task_skip"+"=\""+"0"+"\"";
        SQLiteDatabase db= dbHelper.getReadableDatabase();
        Cursor myCursor=db.rawQuery(query,null);
        if  (myCursor==null){
            return 0;
        }
        int count=myCursor.getCount();
        myCursor.close();
        return count;
    }
    public void updateTaskDone(String taskId,String taskDone){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("task_done",taskDone);
        // Sets task_done on every row with this task id; no match leaves the table unchanged.
        db.update("task",cv,"task_id=?",new String[]{String.valueOf(taskId)} );
        db.close();
    }
    public void replaceSystemTasks(ArrayList<ReportData> taskList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The table is cleared first, so tasks not in the new list disappear even if they had
        // local done or skip flags.
        db.delete( "task",null,null);
        ContentValues values = new ContentValues();
        for (int i=0;i<taskList.size();i++){
            // Only entries whose source is "systemRoute" or "system" are stored; a null source
            // throws a NullPointerException.
            if(taskList.get(i).getSource().equals("systemRoute")||taskList.get(i).getSource().equals("system")) {
                values.put("task_id", taskList.get(i).getMsgId());
                values.put("task_time", taskList.get(i).getCreatedTime());
                values.put("task_customer", taskList.get(i).getCustomer());

                values.put("task_done", taskList.get(i).getTaskDone());
                values.put("task_skip", taskList.get(i).getTaskSkip());

                db.insert("task", null, values);
            }
        }
    }
    public void updateTaskSkip(String taskId,String taskSkip){
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("task_skip",taskSkip);
        // Same as updateTaskDone but for the task_skip flag.
        db.update("task",cv,"task_id=?",new String[]{String.valueOf(taskId)} );
        db.close();
    }
}
