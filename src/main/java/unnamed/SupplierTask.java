/*
 * Supplier whose kind picks the value it builds. Kind 0 wraps the source ArrayList in a
 * ListHolder. Any other kind treats the source as a ProviderHolder3 and returns a future chain: an
 * API call built from the holder's client, its result mapped to ApiResponse, then transformed by a
 * ProviderCallback, with a BatchesAvailableTask attached to the end.
 */
package unnamed;

import java.util.ArrayList;

public final class SupplierTask implements ValueSupplier
{
	public final byte kind;
	public final Object source;
	public SupplierTask(Object source, byte kind)
	{
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Object get()
	{
		byte kind_ = kind;
		Object source_ = source;
		switch (kind_)
		{
			case (byte)0:
			{
				Object sentinel = LoaderDefaults.sentinel;
				return new ListHolder((ArrayList)source_);
			}

			default:
			{
				ProviderHolder3 holder = (ProviderHolder3)source_;

				TaskExecutor executor = (TaskExecutor)holder.executorProvider.get();

				ApiClientHolder clientHolder = (ApiClientHolder)holder.clientProvider.get();
				// getClass forces a NullPointerException here if the client provider returned
				// null.
				clientHolder.getClass();

				ApiClient googleApi = clientHolder.client;


				// The call runs through a ClientCallback of kind 24, declares one required feature
				// and turns off automatic resolution.
				ApiCallBuilder callBuilder = ApiCallBuilder.create();
				callBuilder.runner = new ClientCallback(googleApi, (byte)24);
				callBuilder.features = new FeatureVersion[]{ UiStyleUtils.getStorageInfoApi };

				callBuilder.autoResolve = false;

				ExecutableFuture apiTask = ApiClientHolder.toTask(googleApi.execute(0, callBuilder.build()));
				// Maps the API task's result to ApiResponse, with FallbackValues.DEFAULT as the
				// fallback value.
				MappedFuture mappedFuture = new MappedFuture(apiTask, ApiResponse.class, FallbackValues.DEFAULT);

				// Each stage listens on the one before it through an executor wrapped by
				// rejectionPropagating together with the stage it feeds, so the chain runs API
				// task, mapped future, transform future.
				apiTask.addListener(mappedFuture, FutureExecutors.rejectionPropagating(executor, mappedFuture));

				ProviderCallback callback = new ProviderCallback(holder, (byte)1);

				int flags = BaseFuture.flags;
				TransformFuture transformFuture = new TransformFuture(mappedFuture, callback);

				mappedFuture.addListener(transformFuture, FutureExecutors.rejectionPropagating(executor, transformFuture));

				// The last listener runs directly on the executor, and the transform future it
				// watches is what the caller receives.
				transformFuture.addListener(new BatchesAvailableTask(transformFuture, (byte)3), executor);

				return transformFuture;
			}
		}
	}
}
