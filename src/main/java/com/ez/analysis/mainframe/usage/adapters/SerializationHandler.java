/*
 * Spools rows from a non-blocking query result into a temporary file and later replays them, in
 * file order, to a callback. write polls the handle and passes each raw String[] row through the
 * optional RowMangler. It then loads the row as a Row, gathers distinct integer column values and
 * serializes it, appending when the file already holds data. read deserializes the rows and
 * reattaches each one's ProjectInfo, looked up by project name in the infos map that write fills.
 * getRows, write and read are synchronized around the shared file and row count, and all three
 * throw IllegalStateException after dispose, which deletes the file.
 */
package com.ez.analysis.mainframe.usage.adapters;

import com.ez.analysis.mainframe.db.FormatInfo;
import com.ez.analysis.mainframe.db.ProcessRowCallbackInterface;
import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.serialization.Deserializer;
import com.ez.analysis.mainframe.serialization.Serializer;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.ezdao.api.NonBlockingOperationHandle;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.preferences.Utils;
import com.ez.workspace.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class which represents a handler to write/read Row objects to/from disk.</br>
 *
 */
public class SerializationHandler
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16\n© Copyright Acme Software 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software\n\n";
	
	private static Logger L = 
		LoggerFactory.getLogger(SerializationHandler.class);
	
	/**
	 * Hook applied in write to each raw row before Row.load parses it; the returned array replaces
	 * the original.
	 */
	public static interface RowMangler
	{
		public String[] mangle(String[] row);
	}
	
	/**
	 * Get a temporary {@link File} for this class.
	 * 
	 * @return {@link File}.
	 */
	public static File getFile()
	{
		File folder = new File(Utils.getTemporaryFolder()+File.separator+"usage"+File.separator);
		if (!folder.exists())
			{
				folder.mkdirs();
			}
		File f = new File(folder,"f"+Math.random());
		while(f.exists())
			f = new File(folder,"f"+Math.random());
		return f;
	}
	
	/** the file where rows are written or read */
	private File file;
	/** the row meta-information */
	private RowHeaderInfo headerInfo;
	/** format information used for rows */
	private FormatInfo fi;
	/** mapping between project names and project information */
	private Map <String, ProjectInfo> infos;
	/** the number of rows */
	private int rows;
	/**
	 * Set by dispose; getRows, write and read throw IllegalStateException once it is true.
	 */
	private boolean disposed;
	
	/** optional row mangler */
	private RowMangler rowMangler;
	
	public SerializationHandler(File file, RowHeaderInfo headerInfo, FormatInfo fi)
	{
		this(file, headerInfo, fi, null);
	}
	
	/**
	 * rowMangler may be null, in which case write passes rows to Row.load unchanged.
	 */
	public SerializationHandler(File file, RowHeaderInfo headerInfo, FormatInfo fi, RowMangler rowMangler)
	{
		this.headerInfo = headerInfo;
		this.fi = fi;
		this.file = file;
		infos = new HashMap<String, ProjectInfo>();
		this.rowMangler = rowMangler;
	}
	
	/**
	 * Get the number of rows.
	 * 
	 * @return the number of rows.
	 */
	public synchronized int getRows()
	{
		if (disposed)
			throw new IllegalStateException("Already disposed.");
		return rows;
	}
	
	/**
	 * Write all rows into the file associated with this class.
	 * 
	 * @param resultHandler non-blocking handler
	 * @param pi {@link ProjectInfo} associated with these rows.
	 * @param paramsToCollect columns whose distinct values are collected into this map
	 * @param pMonitor a {@link IProgressMonitor}.
	 * @param estimatedRowNumber estimated max row number.
	 */
	public synchronized void write(NonBlockingOperationHandle resultHandler, ProjectInfo pi, 
			Map<String, List<Integer>> paramsToCollect, IProgressMonitor pMonitor, int estimatedRowNumber)
	{
		if (disposed)
			throw new IllegalStateException("Already disposed.");
		
		// Allots estimatedRowNumber+100 ticks, but the remaining work is reset to
		// estimatedRowNumber just before the polling loop starts.
		SubMonitor monitor = SubMonitor.convert(pMonitor, estimatedRowNumber+100);
		
		Map<String, ProjectInfo> infos = new HashMap<String, ProjectInfo>();
		int records= 0;
		
		L.trace("file "+file+" is for prj: "+pi.getName());
		
		if(resultHandler != null)
		{
			try 
			{
				OutputStream oos = null;
				
				/* is a new file or an old file ? */
				boolean append = false;
				// A non-empty file means an earlier write already stored rows, so the stream
				// appends and the Serializer receives the same append flag; this lets several
				// projects' rows share one file.
				if(file.exists() && file.length() > 0)
					append = true;
				// Records pi by name so read can reattach it to rows carrying that project name; a
				// later write with the same name replaces the entry.
				this.infos.put(pi.getName(), pi);
				oos = new BufferedOutputStream(new FileOutputStream(file, append));
				try 
				{
					Serializer se = new Serializer(headerInfo, fi, append, oos);
					try 
					{
						String[] rawRow = null;
						long start = System.currentTimeMillis();

						int idx = 0;
						monitor.setWorkRemaining(estimatedRowNumber);
						// Drains every available batch; when none is ready it stops if the handle
						// reports finished, otherwise sleeps 10 ms and polls again, so data
						// delivered before finishing is consumed first.
						while (!monitor.isCanceled())
						{
							if (resultHandler.dataAvailable())
							{
								for(String[] row : resultHandler.getAvailableData())
								{
									rawRow = row;
															
									if (rowMangler != null)
										rawRow = rowMangler.mangle(rawRow);
									
									// The project name is stored with the row, which is the key
									// read uses into infos.
									Row r = Row.load(rawRow, headerInfo, fi, pi.getName());
									collectParams(r, paramsToCollect);
									r.setProjectInfo(pi);
									se.write(r);
									infos.put(pi.getName(), pi);
									records++;
									// rows accumulates over every write on this handler while
									// records counts only this call; e.g. writes of 300 and 200
									// rows leave getRows at 500.
									rows++;
									// Every 1000th record of this call refreshes the task name
									// with the running count.
									if (records % 1000 == 0)
										monitor.setTaskName(Messages.getString(SerializationHandler.class, "fetched.records.text", 
												new String[] {records+""}));
									// Cancellation is checked per row, so a cancel stops mid-batch
									// and the rows already serialized stay in the file.
									if(monitor.isCanceled()) break;
									idx++;
									if (idx < estimatedRowNumber)
									{
										monitor.worked(1);
										idx = 0;
									}
								}
							}
							else
							{
								if (resultHandler.finished()) 
									break;
								try 
								{
									Thread.sleep(10);
								}
								catch (InterruptedException e) 
								{
									L.debug("while sleeping", e);
									break;
								}
							}							
						}
						L.trace("load and save recordset (size=" + records + ") in " 
								+ (System.currentTimeMillis() - start) + " ms");
					}
					finally
					{
						// The Serializer is closed before the underlying stream it writes to.
						se.close();
					}
				}
				finally 
				{
					oos.close();
				}
			}
			catch (FileNotFoundException e) 
			{
				// I/O failures are only logged, so the caller gets a normal return with whatever
				// rows were written before the error.
				L.error("error at loading objects", e);
			}
			catch (IOException e) 
			{
				L.error("error at loading objects", e);
			}
		}
	}
	
	/**
	 * For each column name key, reads that column as an Integer and adds it to the key's list
	 * unless already present, creating the list when the key maps to null; e.g. values 5, 7, 5
	 * give [5, 7]. Null values are only logged, a null map does nothing, and a non-Integer column
	 * value throws ClassCastException.
	 */
	private void collectParams(Row raw, Map<String, List<Integer>> paramsToCollect)
	{
		if(paramsToCollect == null)
			return;
		for(String cname: paramsToCollect.keySet())
		{	
			Integer value = (Integer)raw.getColumnValue(cname);
			if(value == null)
				L.debug("current raw has null value for column "+cname);
			else
			{
				List<Integer> params = paramsToCollect.get(cname);
				if(params == null)
				{
					params = new ArrayList<Integer>();
					paramsToCollect.put(cname, params);
				}
				if(!params.contains(value))
					params.add(value);
			}
		}
	}
	
	/**
	 * Passes rows to the callback with a zero-based index until the Deserializer returns null or
	 * the callback returns false; a missing file returns without any callback. Any exception is
	 * logged with the index reached, and the monitor is always marked done.
	 */
	public synchronized void read(ProcessRowCallbackInterface callback, IProgressMonitor pMonitor)
	{
		if (disposed)
			throw new IllegalStateException("Already disposed.");
		
		if(!file.exists())
			return;
		
		int rowIndex = 0;
		boolean continueProcess = true;
		
		SubMonitor monitor = SubMonitor.convert(pMonitor, -1);
		
		try 
		{
			BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));
			try 
			{
				Deserializer de = new Deserializer(headerInfo, fi, is);
				try 
				{
					while(continueProcess)
					{
						Row r = de.read();
						if(r == null) break;
						// Rows whose project name was never given to write on this handler get a
						// null ProjectInfo.
						r.setProjectInfo(infos.get(r.getProjectName()));
						continueProcess = callback.processRow(r, rowIndex, monitor);
						rowIndex ++;
					}
				}
				finally 
				{
					de.close(false);
				}
			}
			finally 
			{
				is.close();
			}
		} 
		catch(Exception e)
		{
			L.error("error when read file "+file+" (rowIndex="+rowIndex+")", e);
		}
		finally
		{
			monitor.done();
		}
	}
	
	/**
	 * Clears the project map and deletes the file, falling back to deleteOnExit when delete
	 * returns false; a second call finds both null and only sets the flag again.
	 */
	public void dispose()
	{
		if (infos != null)
		{
			infos.clear();
			infos = null;
		}
		if (file != null && file.exists())
		{
			L.debug("dispose(); trying to delete temp file "+file);
			try 
			{
				boolean del = file.delete();
				if (!del)
				{
					/* the file could not be deleted now;
					 * it is marked to be removed when the VM shuts down
					 */
					L.warn("File " + file + " cannot be deleted; is marked to be removed when JVM closes");
					file.deleteOnExit();
				}
			}
			catch (Exception ex)
			{
				L.warn("Cannot delete temp file " + file, ex);
			}
			finally
			{
				// The reference is dropped even when deletion failed, so later calls do not retry
				// it.
				file = null;
			}
		}
		disposed = true;
	}

	/**
	 * Get a clone of this {@link SerializationHandler}.
	 * 
	 * @return {@link SerializationHandler}.
	 */
	public SerializationHandler getClone() 
	{
		SerializationHandler clone = null;
		File cloneFile = SerializationHandler.getFile();
		try 
		{
			FileUtils.copyFileUsingStream(file, cloneFile);
		} 
		catch (IOException e) 
		{
			L.warn("cannot replicate results for duplicated usage");
		}
		clone = new SerializationHandler(cloneFile, headerInfo, fi);
		clone.infos.putAll(infos);
		clone.rows = rows;
		return clone;
	}
}
