/*
 * Empty marker interface with no members, implemented by LastProcessedSiteCloudRepository.
 */
package repository.lastprocessedsite

interface ILastProcessedRepository
