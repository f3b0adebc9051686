/*
 * Opens the SQLite database "stash" at version 1 and holds its three tables: users, with one
 * Remember column; courses, with an id and a name; and yearandSem, which links unit names to a
 * course id with a year and a semester. Callers insert and read through its methods. add stores a
 * course and then its first unit, and getUnits joins the two tables by course name. Each method
 * opens the database itself.
 */
package com.app.derrickngatia.revise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class dbhelper extends SQLiteOpenHelper {

    public static final String DB_NAME="stash";
    public static final  int Version=1;
    public dbhelper( Context context) {
        super(context, DB_NAME, null,Version);
    }

    public static final String tableName="users";
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table users(Remember TEXT )");
        // courseId is unique, so inserting a code that is already stored fails and insert returns
        // -1.
        db.execSQL("create table courses(courseId integer unique,courseName text not null)");
        // SQLite checks this reference only when foreign key support is switched on, which this
        // class does not do, so a unit can name a course id that does not exist.
        db.execSQL("create table yearandSem(course integer ,unitname text not null,year smallint not null,sem smallint not null, foreign key(course) references courses(courseId) )");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when Version is raised; all three tables and their rows are dropped and then
        // created again empty.
        db.execSQL("DROP TABLE IF EXISTS users");
        db.execSQL("drop table courses");
        db.execSQL("drop table yearandSem");
        onCreate(db);

    }
    public Boolean insertData(String remember){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("Remember",remember);
        // insert returns -1 on error, for example a constraint violation.
        long result=db.insert(tableName,null,cv);
        if(result==-1){
            return false;
        }else {
            return true;
        }
    }
    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor viewAll(){

        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(" select * from "+tableName+" ",null);
        return cursor;
    }

    public  void updateRemember(String remember){
        SQLiteDatabase db=this.getWritableDatabase();
        // There is no WHERE clause, so every row of users gets the new value.
        db.execSQL("UPDATE "+tableName+" SET Remember=? ",new Object[]{remember});

    }
    /**
     * The unit is stored only if the course row went in; if the unit insert then fails, the course
     * row remains and false is returned.
     */
    public Boolean add(int code,String name,String unit, int year,int sem){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues courses=new ContentValues();
        courses.put("courseId",code);
        courses.put("courseName",name);
        long result=db.insert("courses",null,courses);
        if(result==-1){
            return false;
        }else {
            if (insertUnit(code, unit, year, sem)){
                return true;
            }else {
                return false;
            }
        }

    }
    public Boolean insertUnit(int code,String unit, int year,int sem){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues year_sem=new ContentValues();
        year_sem.put("course",code);
        year_sem.put("unitname",unit);
        year_sem.put("year",year);
        year_sem.put("sem",sem);
        long result=db.insert("yearandSem",null,year_sem);
        if(result==-1){
            return false;
        }else {
            return true;
        }

    }
    public ArrayList<String> getCourse(){
        ArrayList<String> arrayList=new ArrayList<>();
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery("select * from courses",null);
        while (cursor.moveToNext()){
            // Index 1 is courseName, following the column order in the create statement.
            arrayList.add(cursor.getString(1));
        }
        cursor.close();
        return arrayList;

    }
    public ArrayList<String> getUnits(String courseName, int year, int sem){
        ArrayList<String> arrayList=new ArrayList<>();
        SQLiteDatabase db=this.getWritableDatabase();
        // year and sem are bound as text; the smallint columns have integer affinity, so "2" is
        // compared as the number 2.
        Cursor cursor=db.rawQuery(" SELECT Y.unitname FROM courses S,yearandSem Y WHERE S.courseId=Y.course and S.courseName=? and Y.year=? and Y.sem=?",new String[]{courseName,String.valueOf(year),String.valueOf(sem)});
        while (cursor.moveToNext()){
            arrayList.add(cursor.getString(0));
        }
        cursor.close();
        return arrayList;

    }
    public String getCourseId(String coursename){
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery("select * from courses where courseName=?",new String[]{coursename});
        String courseid=null;
        // courseName is not unique, so the loop keeps the id of the last matching row; null is
        // returned when no row matches.
        while (cursor.moveToNext()){
           courseid=cursor.getString(0);
        }
        cursor.close();
        return courseid;
    }
}
