/*
 * Manages the SQLite database "vpdb" (schema version 2) through OrmLite, holding RecordItem and
 * CallRecordBean tables with CRUD and query helpers for both. One helper is shared through the
 * static mDBhelper, and each DAO is created lazily and cached in a field until OnDestroy clears
 * them. Adding or updating a call record whose state is 0, and deleting one, also send ZVPService
 * an Intent carrying a "Type" of ADD or DEL and the record id. Most SQL failures are swallowed, so
 * reads return an empty list or null instead of throwing.
 */
package com.valtavio.vphone.util;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.dao.RecordItem;
import com.valtavio.vphone.service.ZVPService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ZDBhelper extends OrmLiteSqliteOpenHelper {  

	 private static final String TAG = "ZDBhelper";  

	 Dao<CallRecordBean, Integer> mCallRecordDao;  
	 
	 Dao<RecordItem, Integer> mRecordItemDao;  

	 Context context;
	 
	 static ZDBhelper mDBhelper;
	 
	 public ZDBhelper(Context context){  
		 super(context, "vpdb", null, 2);  
		 this.context = context;
		 // Assigning the static field here means constructing a helper directly replaces the
		 // shared one that getInstance returns.
		 mDBhelper = this;
	 }  

	public static ZDBhelper getInstance(Context context){
		if (mDBhelper == null) {
			// Built from the application context, so the shared helper does not keep the caller's
			// Context.
			mDBhelper = new ZDBhelper(context.getApplicationContext());
		}
		return mDBhelper;
	}

	 @Override  
	 public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {  
		 // Creation errors are ignored, leaving a table that failed to be created absent without
		 // notice.
		 try {
			 TableUtils.createTableIfNotExists(connectionSource, RecordItem.class);
			 TableUtils.createTableIfNotExists(connectionSource, CallRecordBean.class);
		 } catch (SQLException e) {
		 }   
	 }  

	 @Override  
	 public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {  
		 try {
			 // Any version change drops both tables with their rows and recreates them empty;
			 // ignoreErrors true lets a missing table pass.
			 TableUtils.dropTable(connectionSource, RecordItem.class, true);
			 TableUtils.dropTable(connectionSource, CallRecordBean.class, true);
			 onCreate(sqLiteDatabase, connectionSource);
		 } catch (SQLException e) {  
		 }  

	 }  

	 public void OnDestroy() {
		// Exceptions, including those from a DAO never fetched, are swallowed; finally always
		// resets the DAOs and the static helper so the next getInstance builds a new one.
		try{
			mDBhelper.close();
			mCallRecordDao.clearObjectCache();
			mRecordItemDao.clearObjectCache();
		}catch(Exception e){

		}finally{
			mCallRecordDao = null;
			mRecordItemDao = null;
			mDBhelper = null;
		}


	}
	 
	 //-------------------------------------RecordItem
	 
	 public Dao<RecordItem, Integer> getRecordDao() {  

		if (mRecordItemDao == null) {  

			// A getDao failure leaves the field null, which the callers below check before using
			// the DAO.
			try {  
				mRecordItemDao = getDao(RecordItem.class);  
			} catch (SQLException e) {  
			}  
		}  

		return mRecordItemDao;  

	 } 
	 
	 public List<RecordItem> getAllRecordItem(){
		 List<RecordItem> result = new ArrayList<RecordItem>();
		 try {
			 if (getRecordDao() != null) {
				result = getRecordDao().queryForAll();
			}
		} catch (SQLException e) {
		}
		 return result;
	 }
	 
	 
	 public void AddRecordItem(RecordItem item){
		 if (getRecordDao() != null) {
			try {
				getRecordDao().create(item);
			} catch (SQLException e) {
			}
		 }
	 }
	 
	 public void DelRecordItem(int id){
		 if (getRecordDao() != null) {
			try {
				getRecordDao().deleteById(id);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		 }
	 }
	 
	 public void updateRecordItem(RecordItem item){
		 if (getRecordDao() != null) {
			 try{
				 getRecordDao().update(item);
			 }catch(SQLException sqlException){
			 }
		 }
	 }
	 
	 //--------------------CallRecord
	 

	 public Dao<CallRecordBean, Integer> getCallRecordDao() {  
		 if (mCallRecordDao == null) {  
			 try {  
				 mCallRecordDao = getDao(CallRecordBean.class);  
			 } catch (SQLException e) {  
				 e.printStackTrace();
			 }  
		 }  
		 return mCallRecordDao;  
	 }  
	 
	 public void CloseCallRecord(int id){
		 UpdateBuilder<CallRecordBean, Integer> updateBuilder = getCallRecordDao().updateBuilder();
		 Where<CallRecordBean,Integer> where = updateBuilder.where();
		 try {
			 //更新条件
			where.eq("id", id);
			// Sets state to 1 for the row with this id, the value getEffectedCallRecord selects.
			updateBuilder.updateColumnValue("state", 1);
			updateBuilder.update();
		} catch (SQLException e) {
		}
	 }
	 
	public void AddCallRecord(CallRecordBean item) {
		if (getCallRecordDao() != null) {
			try {
				getCallRecordDao().create(item);

				// Find the id assigned to the newly created record
				List<CallRecordBean> listBeans = getCallRecordDao().queryForMatching(item);
				int maxId = -1;
				for (int i = 0; i < listBeans.size(); i++) {
					if (listBeans.get(i).id > maxId) maxId = listBeans.get(i).id;
				}
				item.id = maxId;

			} catch (SQLException e) {
				e.printStackTrace();
			}
			// The ADD notice depends only on item.state, so it is sent after the try block
			// whatever the insert's outcome.
			if (item.state == 0) {
				Intent intent = new Intent(context, ZVPService.class);
				intent.putExtra("Type", "ADD");
				intent.putExtra(Define.ID, item.getId());
				Util.startService(context, intent);
			}
		}
	}

	public void updateCallRecord(CallRecordBean item) {
		if (getCallRecordDao() != null) {
			try {
				getCallRecordDao().update(item);
			} catch (SQLException sqlException) {
			}
			// Re-sends ADD for any record still at state 0; records with another state send
			// nothing.
			if (item.state == 0) {
				Intent intent = new Intent(context, ZVPService.class);
				intent.putExtra("Type", "ADD");
				intent.putExtra(Define.ID, item.getId());
				Util.startService(context, intent);
			}
		}
	}

	 public void DelCallRecordItem(int id){
		 if (getCallRecordDao() != null) {
			try {
                getCallRecordDao().deleteById(id);
                // The DEL notice sits inside the try, so it is sent only when deleteById returns
                // without throwing.
                Intent intent = new Intent(context, ZVPService.class);
                intent.putExtra("Type", "DEL");
                intent.putExtra(Define.ID, id);
                Util.startService(context, intent);
			} catch (SQLException e) {
                e.printStackTrace();
			}
		 }
	 }
	 
	 // 根据Id 获取数据
	 public CallRecordBean getCallRecord(int id){  
		 List<CallRecordBean> result = new ArrayList<CallRecordBean>();
		 try { 
			 if (getCallRecordDao() != null) {
				 // Returns the first row whose id matches, or null when none does or the query
				 // fails before filling the list.
				 result = getCallRecordDao().queryForEq("id", id);
			}
			 if (result.size() > 0) {
				return result.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			if (result.size() > 0) {
				return result.get(0);
			}else {
				return null;
			}
		}
		 return null;
		
	 }  
	 
	 public List<CallRecordBean> getAllCallRecord(){
		 List<CallRecordBean> recordsList = new ArrayList<CallRecordBean>();
		 try {
			QueryBuilder<CallRecordBean, Integer> builder = getCallRecordDao().queryBuilder();
			// false orders by triggertime descending, newest first.
			builder.orderBy("triggertime", false);
			recordsList = builder.query();
		} catch (SQLException e) {
		}
		 return recordsList;
	 }

	 public List<CallRecordBean> getAllSmsCallRecord(){
		 List<CallRecordBean> list = new ArrayList<CallRecordBean>();
		 try {
			list = getCallRecordDao().queryForEq("ismessage", "1");
		} catch (SQLException e) {
		}
		 return list;
	 }

	 public List<CallRecordBean> getEffectedCallRecord(){
		 List<CallRecordBean> recordsList = new ArrayList<CallRecordBean>();
		 try {
			 recordsList = getCallRecordDao().queryForEq("state", "1");
		} catch (SQLException e) {
		}
		 return recordsList;
	 }

    public boolean getIsUnEffectedCallRecord() {
        boolean result = false;
        try{
            if (getCallRecordDao() != null) {
            	QueryBuilder<CallRecordBean, Integer> queryCallRecord = getCallRecordDao().
                		queryBuilder();
                Where<CallRecordBean, Integer> where = queryCallRecord.where();
                // queryForFirst stops at one row with state 0; any exception yields false.
                CallRecordBean itemBean = where.eq("state", "0").queryForFirst();
                if (itemBean != null) {
                	result = true;
                }
            }
        }catch (Exception e){
        }
        return result;
    }

	 public List<CallRecordBean> getUnEffectedCallRecord(){
		 List<CallRecordBean> unEffectedRecordList = new ArrayList<CallRecordBean>();
		 try {
			 if (getCallRecordDao() != null) {
				 // All rows still at state 0, the same rows getIsUnEffectedCallRecord checks for.
				 unEffectedRecordList = getCallRecordDao().queryForEq("state", "0");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		 return unEffectedRecordList;
	 }
}
