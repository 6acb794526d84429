package com.cyvovel.mia.entities

import scala.concurrent.{ExecutionContext, Future}

/**
  * Prepares an incoming entity before it is stored; None drops it.
  */
trait EntityPreprocessor[E] {
  def preprocess(entity: E)(implicit ec: ExecutionContext): Future[Option[E]]
}
