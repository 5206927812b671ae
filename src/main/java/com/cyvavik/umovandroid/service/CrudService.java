/*
 * Base for entity services: each data call goes straight to the DAO given at construction, and the
 * context comes from that DAO.
 */
package com.cyvavik.umovandroid.service;

import android.content.Context;

import com.cyvavik.umovandroid.dao.DAO;
import com.cyvavik.umovandroid.model.BaseEntity;
import com.cyvavik.umovandroid.model.DataResult;

/**
 * Create, read, update and delete of one entity through its DAO.
 */
public class CrudService<T extends BaseEntity> {
	private final DAO<T> dao;
	private ServiceProvider serviceProvider;

	public CrudService(DAO<T> dao) {
		this.dao = dao;
	}

	public DAO<T> getDAO() {
		return dao;
	}

	public Context getContext() {
		return dao.getContext();
	}

	public ServiceProvider getServiceProvider() {
		// Made on first request and then kept, so one provider, with its cached services, serves
		// each CrudService instance.
		if (serviceProvider == null) {
			serviceProvider = new ServiceProvider(getContext());
		}
		return serviceProvider;
	}

	/**
	 * Result, success flag and errors come from the DAO as they are, with no extra checks here.
	 */
	public DataResult<T> create(T object) {
		return dao.create(object);
	}

	public DataResult<T> update(T object) {
		return dao.update(object);
	}

	public DataResult<T> delete(T object) {
		return dao.delete(object);
	}

	public DataResult<T> deleteAll() {
		return dao.deleteAll();
	}

	public DataResult<T> retrieveAll() {
		return dao.retrieveAll();
	}
}
